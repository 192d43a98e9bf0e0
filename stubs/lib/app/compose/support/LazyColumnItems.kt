// app.compose.support.LazyColumnItems: LazyListScope.item / stickyHeader as static calls taking a compiled-form
// content (a ComposableLambda object of LazyItemScope; a sticky header's also gets its index, as stickyHeader gives it).
package app.compose.support

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

@Suppress("UNCHECKED_CAST")
object LazyColumnItems {
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    fun stickyHeader(scope: LazyListScope, content: Any) =
        scope.stickyHeader { O.composableAs<Function4<LazyItemScope, Int, Composer, Int, Any?>>(content).invoke(this, it, currentComposer, 0) }

    @JvmStatic
    fun item(scope: LazyListScope, content: Any) =
        scope.item { O.composableAs<Function3<LazyItemScope, Composer, Int, Any?>>(content).invoke(this, currentComposer, 0) }

    @JvmStatic
    fun items(scope: LazyListScope, count: Int, content: Any) =
        scope.items(count) { O.composableAs<Function4<LazyItemScope, Int, Composer, Int, Any?>>(content).invoke(this, it, currentComposer, 0) }
}
