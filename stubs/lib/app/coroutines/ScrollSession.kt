// app.coroutines.ScrollSession: compose-foundation's PagerState under its shrunk name; chartIndex is its
// currentPage (the progress charts' pager, CoroutineLambda kind 8).
package app.coroutines

import androidx.compose.foundation.pager.PagerState

typealias ScrollSession = PagerState

val PagerState.chartIndex: Int get() = currentPage
