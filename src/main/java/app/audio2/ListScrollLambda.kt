/*
 * Computes data for a list scrollbar from a LazyListState. Kind 0 reports whether fewer items are
 * visible than visibleCount. Any other kind returns a ScrollbarData holding a clamped offset and a
 * height fraction.
 */
package app.audio2

import androidx.compose.foundation.lazy.LazyListState

class ListScrollLambda(private val listState: LazyListState, private val visibleCount: Int, private val kind: Int) : () -> Any {
    override fun invoke() = when (kind) {

        // This branch yields a Boolean and the other yields a ScrollbarData, which is why the
        // return type is Any.
        0 -> listState.layoutInfo.visibleItemsInfo.size < this.visibleCount

        else -> {
            val firstIndex = listState.firstVisibleItemIndex
            val firstOffset = listState.firstVisibleItemScrollOffset

            // average size of the visible items, 100 when none is visible
            val itemSize = listState.layoutInfo.visibleItemsInfo.takeIf { it.isNotEmpty() }?.map { it.size }?.average()?.toFloat() ?: 100f
            val scrolled = firstIndex * itemSize
            // Example: visibleCount 20, itemSize 50 and viewportEndOffset 400 give 400/1000 = 0.4.
            // First index 5 with offset 10 then gives (250+10)/1000 = 0.26, kept between 0 and
            // 0.6.
            val heightFraction = (listState.layoutInfo.viewportEndOffset / (this.visibleCount * itemSize)).coerceIn(0.1f, 1f)

            ScrollbarData(
                ((scrolled + firstOffset) / (this.visibleCount * itemSize)).coerceIn(0f, 1 - heightFraction),
                heightFraction
            )
        }
        
    }
}
