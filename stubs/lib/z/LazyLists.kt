// z.*: compose foundation's lazy list under its shrunk names (call sites):
//   z.g_2 = LazyListScope, z.b_2 = LazyItemScope, z.q_2 = LazyListState, z.s_2.a(composer) = rememberLazyListState(),
//   scope.n(count, key, contentType, itemContent) = LazyListScope.items(count, key, contentType, itemContent), the item
//   content being a compiled-form (LazyItemScope, index, Composer, changed) lambda such as Y.o_2.
package z

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

typealias g_2 = LazyListScope
typealias b_2 = LazyItemScope
typealias q_2 = LazyListState

object s_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(composer: Composer): LazyListState {
        val remember: @Composable () -> LazyListState = { rememberLazyListState() }
        return (remember as (Composer, Int) -> LazyListState).invoke(composer, 0)
    }
}

@Suppress("UNCHECKED_CAST")
fun LazyListScope.n(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, itemContent: Function4<*, *, *, *, *>) =
    items(
        count, key as ((Int) -> Any)?, (contentType as ((Int) -> Any?)?) ?: { null },
        O.composableAs<@Composable LazyItemScope.(Int) -> Unit>(itemContent),
    )
