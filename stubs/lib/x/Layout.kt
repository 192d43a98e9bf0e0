// x.*: compose foundation-layout under its shrunk names (meanings read from the call sites).
//   x.i_2 = Arrangement (a Start, c Top: the row/column defaults; e Center, f SpaceEvenly, g SpaceBetween;
//           g(dp) = spacedBy(dp), dp as Float),
//   x.s_2.a = columnMeasurePolicy, x.V_2.a = rowMeasurePolicy (composable: in s_2.java/V_2.java), x.n_2.d = maybeCachedBoxMeasurePolicy,
//   x.W_2 = MeasurePolicy, x.c_2.b(composer, modifier) = Spacer(modifier),
//   x.u_2 = ColumnScope (Card and Column content), x.X_2 = RowScope (Button content), x.N_2 = PaddingValues (Scaffold inner padding),
//   x.O_2(start, top, end, bottom) = PaddingValues(...) in dp, x.r_2 = BoxWithConstraintsScope
//   (r_2.a = its Density, r_2.b = its Constraints as the packed Long).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

typealias W_2 = MeasurePolicy
typealias u_2 = ColumnScope
typealias X_2 = RowScope
typealias N_2 = PaddingValues
typealias r_2 = BoxWithConstraintsScope

object i_2 {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val d: Arrangement.Vertical = Arrangement.Bottom
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    @JvmField val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val h: Arrangement.HorizontalOrVertical = Arrangement.SpaceAround
    @JvmStatic fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
    @JvmStatic fun g(space: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

object n_2 {
    @JvmStatic fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

object c_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun b(composer: Composer, modifier: Modifier) {
        val spacer: @Composable () -> Unit = { Spacer(modifier) }
        (spacer as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}

fun O_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/** The scope's Density (BoxWithConstraintsScopeImpl keeps it in a private field). */
val BoxWithConstraintsScope.a: Density
    get() = javaClass.getDeclaredField("density").apply { isAccessible = true }.get(this) as Density

/** The scope's Constraints, packed (compiled form passes Constraints as a Long). */
val BoxWithConstraintsScope.b: Long
    get() = constraints.value
