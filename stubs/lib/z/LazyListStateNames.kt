// LazyListState's members under the shrunk names ActionCallback 11 calls: h() = layoutInfo, LazyListLayoutInfo.k =
// visibleItemsInfo, d.b.j() = scrollPosition.index (the first visible item's index).
package z

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.h(): LazyListLayoutInfo = layoutInfo

val LazyListLayoutInfo.k: List<LazyListItemInfo> get() = visibleItemsInfo

/** LazyListState.scrollPosition (d) and its index holder (b, j() = the index). */
class ScrollPositionNames(private val state: LazyListState) {
    val b: IndexNames get() = IndexNames(state)
}

class IndexNames(private val state: LazyListState) {
    fun j(): Int = state.firstVisibleItemIndex
}

val LazyListState.d: ScrollPositionNames get() = ScrollPositionNames(this)
