/*
 * Draws a list of items for one of two screens, passing items and onItemClick on to
 * WordDialogs.checkedWordsDialog for kind 0 and to VideoList.showVideoList for every other kind.
 * p1 is always cast to Composer, p2 is never read, and Unit is returned.
 */
package app.ui.actions

import runtime.Composer
import runtime.ComposerHelpers
import video.VideoList
import words.WordDialogs

class ListItemRenderer(items: List<*>, changed: Int, kind: Int, onItemClick: Function1<*, *>) : Function2<Any?, Any?, Any> {
    val kind: Int = kind
    val items: List<*> = items
    val onItemClick: Function1<*, *> = onItemClick

    override fun invoke(p1: Any?, p2: Any?): Any {
        val kind = this.kind
        val composer = p1 as Composer
        when (kind) {
            0 -> {
                // Change flags come from fixed values, 9 here and 57 below, not from the caller.
                WordDialogs.checkedWordsDialog(items, onItemClick, composer, ComposerHelpers.updateChangedFlags(9))
            }
            1 -> {
                VideoList.showVideoList(items, onItemClick, composer, ComposerHelpers.updateChangedFlags(57))
            }
            else -> {
                VideoList.showVideoList(items, onItemClick, composer, ComposerHelpers.updateChangedFlags(57))
            }
        }
        return Unit
    }
}
