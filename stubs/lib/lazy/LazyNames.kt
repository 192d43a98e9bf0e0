// lazy.*: compose foundation's lazy list under other names: LazyItemScope / ItemScope = LazyItemScope,
// ListScrollState = LazyListState (as z.b_2 / z.q_2).
package lazy

typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias ItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias ListScrollState = androidx.compose.foundation.lazy.LazyListState
