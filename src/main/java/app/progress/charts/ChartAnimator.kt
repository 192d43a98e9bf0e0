/*
 * Resets offsets to one 0f per value. After a 300 ms pause it reads the last offset, which other
 * code may have filled in by then, and smoothly scrolls the ScrollState to it.
 */
package app.progress.charts

import state.ItemOffsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.ScrollState

class ChartAnimator(
    private val offsets: ItemOffsets,
    private val values: List<*>,
    private val scope: CoroutineScope,
    private val view: ScrollState,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = animate()

    suspend fun animate() {
        // Clearing first keeps the list size equal to values.size even across repeated runs.
        offsets.clear()
        offsets.addAll(List(values.size) { 0f })

        if (values.isEmpty()) return

        delay(300L)
        val finalDegrees = offsets.lastOrNull() ?: 0f

        // Scrolls the row to the last item's recorded offset.
        scope.launch { view.animateScrollTo(finalDegrees.toInt()) }
    }
}
