// layout.*: compose foundation-layout under the longer names some compiled-form files give it (as x.* and
// androidx.compose.foundation.layout.*): Arrangement / Arrangements (constants, in lower case where called so),
// RowKt.rowMeasurePolicy, ColumnPolicies.create/columnMeasurePolicy and CardLayout.columnMeasurePolicy (as x.V_2.a /
// x.s_2.a), BoxKt.measurePolicy / BoxPolicies.measurePolicy (as x.n_2.d), BoxKt.Box(modifier, composer, changed) = Box,
// SpacerKt.Spacer/spacer and Spacers.spacer(composer, modifier) = Spacer (as x.c_2.b); CardScope = ColumnScope,
// PaddingValues and MeasurePolicy the library's own.
package layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias CardScope = ColumnScope
typealias BoxScope = androidx.compose.foundation.layout.BoxScope
typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues
typealias MeasurePolicy = androidx.compose.ui.layout.MeasurePolicy

object Arrangement {
    @JvmField val start = x.i_2.a
    @JvmField val top = x.i_2.c
    @JvmField val verticalArrangement = x.i_2.c
    @JvmField val spaceBetween = x.i_2.g
}

object Arrangements {
    @JvmField val TOP = x.i_2.c
}

object RowKt {
    @JvmStatic fun rowMeasurePolicy(arrangement: androidx.compose.foundation.layout.Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int) =
        x.V_2.a(arrangement, alignment, composer, changed)
}

object ColumnPolicies {
    @JvmStatic fun create(arrangement: androidx.compose.foundation.layout.Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        x.s_2.a(arrangement, alignment, composer, changed)
    @JvmStatic fun columnMeasurePolicy(arrangement: androidx.compose.foundation.layout.Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        x.s_2.a(arrangement, alignment, composer, changed)
}

object CardLayout {
    @JvmStatic fun columnMeasurePolicy(arrangement: androidx.compose.foundation.layout.Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        x.s_2.a(arrangement, alignment, composer, changed)
}

object BoxPolicies {
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) = x.n_2.d(alignment, propagateMinConstraints)
}

object BoxKt {
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) = x.n_2.d(alignment, propagateMinConstraints)

    /**
     * The changed argument is ignored: a new lambda that calls foundation's Box(modifier) is built
     * on each call and invoked with a fixed changed value of 1.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun Box(modifier: Modifier, composer: Composer, changed: Int) {
        val box: @Composable () -> Unit = { androidx.compose.foundation.layout.Box(modifier) }
        (box as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}

object SpacerKt {
    @JvmStatic fun Spacer(composer: Composer, modifier: Modifier) = x.c_2.b(composer, modifier)
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = x.c_2.b(composer, modifier)
}

object Spacers {
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = x.c_2.b(composer, modifier)
}
