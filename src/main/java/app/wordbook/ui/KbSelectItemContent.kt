/*
 * Renders one row of a lazy list, choosing its form by kind. Kind 0 reads items as integer grades
 * and draws a clickable list item followed by a divider, with its headline built from the map in
 * extra. Any other kind reads items as review entries and draws an audio review row whose play
 * action uses the view model in extra. The untyped fields are cast per kind, so pairing a kind
 * with the wrong argument types throws ClassCastException while composing.
 */
package app.wordbook.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.db.entity.ReviewEntity
import app.playback.AudioPlayer
import app.query.ui.DatesQueryUiState
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.query.DatesQueryViewModel

internal class KbSelectItemContent(
    private val items: Any,
    private val state: Any,
    private val extra: Any?,
    private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyItemScope, index: Int) {
    when (kind) {
        0 -> {
            items as List<Int>
            // The click action gets the grade value itself, not the row index.
            val grade = items[index]
            ListItem(
                headlineContent = { GradeItemHeadline(extra as Map<*, *>, grade)() },
                modifier = Modifier
                    .clickable(onClick = ItemClickLambda(state as KbSelectViewModel, grade))
                    .fillMaxWidth(),
                trailingContent = ToolbarLambdas.nextStepButtonLambda as @Composable () -> Unit,
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
            )
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
        }
        else -> {
            items as List<ReviewEntity>
            state as DatesQueryUiState
            val entry = items[index]
            // indexOf returns -1 when the entry's voice file is not in the state's list.
            val playableIdx = state.voiceFiles.indexOf(entry.voicefile)
            // The shown number is 1-based: a file at position 0 of voiceFiles is shown as 1, and a
            // blank or unmatched file gets -1. onPlay still receives the raw 0-based index, which
            // is -1 when nothing matched.
            AudioPlayer.ReviewItem(
                item = entry,
                audioNumber = if (entry.voicefile.isBlank() || playableIdx < 0) -1 else playableIdx + 1,
                onPlay = ItemClickLambda(playableIdx, extra as DatesQueryViewModel),
            )
        }
    }
}
}
