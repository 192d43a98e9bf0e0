// PermissionResultLambda's branch 1, moved verbatim from PermissionResultLambda.kt (left out of the build): the
// dates query's read-log list builder (LazyListScope items of ListItemContent). No caller makes it; the same list
// stands in source form as app.audio2.composables.ReadLogsList (the dates query's read-log tab).
package app.profile.verify

import app.player.AudioPlayerState
import app.query.ui.ListItemContent
import layout.LazyColumnItems
import runtime.ComposableLambda

    constructor(
        allItems: List<*>,
        readLogs: List<*>,
        selectedItem: MutableState<Any?>,
        playerController: AudioPlayerState
    ) : this(1, allItems = allItems, readLogs = readLogs, selectedItem = selectedItem, playerController = playerController)

            1 -> {
                // Emits one row per entry of allItems, each built by ListItemContent.
                LazyColumnItems.items(isGranted as androidx.compose.foundation.lazy.LazyListScope, (allItems as List<*>).size, ComposableLambda(true, 1501657969, ListItemContent(allItems as List<*>, readLogs as List<*>, selectedItem as MutableState<Any?>, playerController as AudioPlayerState, 0)))
            }
