/*
 * Composable content that renders the selected item's player, passing the expansion flag,
 * duration, position, and play/pause and seek callbacks through unchanged.
 */
package app.query.ui

import app.query.screens.QueryScreens
import compose.Composer

class SelectedItemContent(
    val selectedItem: SelectionState,
    val expanded: Boolean,
    val durationMs: Long,
    val positionMs: Long,
    val onPlayPause: Function0<Unit>,
    val onSeek: Function1<Long, Unit>
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        QueryScreens.SelectedItemPlayer(selectedItem, expanded, durationMs, positionMs, onPlayPause, onSeek, p1)
    }
}
