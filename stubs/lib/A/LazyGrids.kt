// A.*: compose foundation's lazy grid under its shrunk names, and the shrinker's outlined helpers merged into A.E_2
// (meanings read from the call sites):
//   A.F_2 = LazyGridScope, A.q_2 = LazyGridItemScope,
//   A.E_2.i(scope, count, itemContent) = LazyGridScope.items(count) { itemContent(index) } (a compiled-form
//   (LazyGridItemScope, index, Composer, changed) lambda),
//   A.E_2.n(i, s) = "$i$s" and w(i, s) = "$s$i" (outlined string concatenation),
//   A.E_2.A(composer, a, b, c) = composer.p(a); p(b); p(c) (closing three groups/nodes at once),
//   A.E_2.l(composer, a, b) = p(a); p(b); endRestartGroup(),
//   A.E_2.m(composer, a, key) = p(a); startReplaceGroup(key); rememberedValue(),
//   A.E_2.u(composer, key1, key2, composer) = two replaceable groups then LocalViewModelStoreOwner.current.
package A

import Q.H
import Q.S
import Q.T
import Q.p
import Q.r
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

typealias F_2 = LazyGridScope
typealias q_2 = LazyGridItemScope

object E_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun i(scope: LazyGridScope, count: Int, itemContent: Function4<*, *, *, *, *>) =
        scope.items(count, itemContent = O.composableAs<@Composable LazyGridItemScope.(Int) -> Unit>(itemContent))

    @JvmStatic fun n(i: Int, s: String?): String = "$i$s"
    @JvmStatic fun w(i: Int, s: String?): String = "$s$i"

    @JvmStatic fun A(composer: Composer, a: Boolean, b: Boolean, c: Boolean) {
        composer.p(a); composer.p(b); composer.p(c)
    }

    @JvmStatic fun l(composer: Composer, a: Boolean, b: Boolean): ScopeUpdateScope? {
        composer.p(a); composer.p(b)
        return composer.r()
    }

    @JvmStatic fun m(composer: Composer, a: Boolean, key: Int): Any? {
        composer.p(a); composer.S(key)
        return composer.H()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun u(composer: Composer, key1: Int, key2: Int, current: Composer): ViewModelStoreOwner? {
        composer.startRestartGroup(key1); composer.T(key2)
        val owner: @Composable () -> ViewModelStoreOwner? = { LocalViewModelStoreOwner.current }
        return (owner as (Composer, Int) -> ViewModelStoreOwner?).invoke(current, 0)
    }
}
