// y1.*: lifecycle and lazy-list members under their shrunk names (call sites):
//   y1.p_2 = LifecycleOwner (g() = its lifecycle; Lifecycle.a(observer) = addObserver),
//   y1.h_2 = HasDefaultViewModelProviderFactory (e() = defaultViewModelCreationExtras),
//   y1.N_2: LazyListScope's default-argument forms: m = item(content), n = items(count, itemContent),
//   p = stickyHeader(content); the contents are compiled-form composable lambdas (Y.o_2).
package y1

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

typealias p_2 = LifecycleOwner
typealias h_2 = HasDefaultViewModelProviderFactory

fun LifecycleOwner.g(): Lifecycle = lifecycle
fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)
fun HasDefaultViewModelProviderFactory.e() = defaultViewModelCreationExtras

@Suppress("UNCHECKED_CAST")
object N_2 {
    @JvmStatic fun m(scope: LazyListScope, content: Any) = scope.item(content = O.composableAs<@Composable LazyItemScope.() -> Unit>(content))

    @JvmStatic fun n(scope: LazyListScope, count: Int, itemContent: Any) =
        scope.items(count, itemContent = O.composableAs<@Composable LazyItemScope.(Int) -> Unit>(itemContent))

    @JvmStatic fun p(scope: LazyListScope, content: Any) = scope.stickyHeader(content = O.composableAs<@Composable LazyItemScope.(Int) -> Unit>(content))
}
