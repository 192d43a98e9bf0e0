// Y0.*: compose ui-unit's Constraints and Density and foundation's scrolling/lazy column under their shrunk names
// (meanings read from the call sites):
//   Y0.c_2 = Density; Y0.a_2 on packed Constraints (Long): c hasBoundedHeight, d hasBoundedWidth, g maxHeight, h maxWidth,
//   k isZero;
//   Y0.r_2.q(composer) = rememberScrollState(), r_2.s(modifier, state, enabled) = verticalScroll(state, enabled),
//   r_2.h(modifier, alpha) = alpha(alpha),
//   r_2.c(changed, defaults, composer, horizontalAlignment, modifier, content, flingBehavior, overscrollEffect,
//   verticalArrangement, contentPadding, state, reverseLayout) = LazyColumn in its shrunk compiled form (a set bit of
//   the defaults mask, in LazyColumn's own parameter order, means that parameter takes its default).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package Y0

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

typealias c_2 = Density

object a_2 {
    @JvmStatic fun c(constraints: Long): Boolean = Constraints(constraints).hasBoundedHeight
    @JvmStatic fun d(constraints: Long): Boolean = Constraints(constraints).hasBoundedWidth
    @JvmStatic fun g(constraints: Long): Int = Constraints(constraints).maxHeight
    @JvmStatic fun h(constraints: Long): Int = Constraints(constraints).maxWidth
    @JvmStatic fun k(constraints: Long): Boolean = Constraints(constraints).isZero
}

object r_2 {
    @JvmStatic fun q(composer: Composer): ScrollState {
        val remember: @Composable () -> ScrollState = { rememberScrollState() }
        return (remember as (Composer, Int) -> ScrollState).invoke(composer, 0)
    }

    @JvmStatic fun s(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)

    @JvmStatic fun h(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)

    @JvmStatic fun c(
        changed: Int, defaults: Int, composer: Composer, horizontalAlignment: Alignment.Horizontal?, modifier: Modifier?,
        content: Function1<*, *>, flingBehavior: FlingBehavior?, overscrollEffect: Any?, verticalArrangement: Arrangement.Vertical?,
        contentPadding: PaddingValues?, state: LazyListState?, reverseLayout: Boolean,
    ) {
        fun dflt(i: Int) = (defaults shr i) and 1 != 0
        val column: @Composable () -> Unit = {
            val reverse = !dflt(3) && reverseLayout
            LazyColumn(
                modifier = if (dflt(0)) Modifier else modifier ?: Modifier,
                state = if (dflt(1) || state == null) rememberLazyListState() else state,
                contentPadding = if (dflt(2) || contentPadding == null) PaddingValues(0.dp) else contentPadding,
                reverseLayout = reverse,
                verticalArrangement = if (dflt(4) || verticalArrangement == null) (if (reverse) Arrangement.Bottom else Arrangement.Top) else verticalArrangement,
                horizontalAlignment = if (dflt(5) || horizontalAlignment == null) Alignment.Start else horizontalAlignment,
                flingBehavior = if (dflt(6) || flingBehavior == null) ScrollableDefaults.flingBehavior() else flingBehavior,
                content = content as LazyListScope.() -> Unit,
            )
        }
        (column as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}

/** Density.toDp(px) as the Float of the Dp (compiled form), shrunk to f0. */
fun Density.f0(px: Int): Float = px.toDp().value
