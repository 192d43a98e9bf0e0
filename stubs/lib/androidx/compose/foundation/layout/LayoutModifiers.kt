// androidx.compose.foundation.layout.{a_2,b_2,c_2}: foundation-layout's padding/size modifiers under their shrunk
// names (dp as a Number; a mask bit set means that parameter takes its default). Read from the call sites:
//   a_2.j(m, all) padding(all)               a_2.k(m, h, v) padding(horizontal, vertical)
//   a_2.l(m, h, v, mask) same with defaults  a_2.n(m, start, top, end, bottom, mask) padding(start, top, end, bottom)
//   a_2.i(m, paddingValues) padding(values)  a_2.a(h, v, mask) PaddingValues(horizontal, vertical)  a_2.c(all) PaddingValues(all)
//   a_2.d(m, ratio) aspectRatio(ratio)       a_2.h(m, x, y) offset(x, y)
//   c_2.c(m, fraction) fillMaxWidth(fraction)  c_2.c (field) fillMaxSize()  c_2.d(m, dp) height  c_2.l(m, dp) width
//   c_2.i(m, dp) size                        b_2.a.a(m, alignment) BoxScope.align(alignment)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private fun Int.dflt(i: Int): Boolean = (this shr i) and 1 != 0

object a_2 {
    @JvmStatic fun j(m: Modifier, all: Number): Modifier = m.padding(all.toFloat().dp)
    @JvmStatic fun k(m: Modifier, horizontal: Number, vertical: Number): Modifier =
        m.padding(horizontal.toFloat().dp, vertical.toFloat().dp)
    @JvmStatic fun l(m: Modifier, horizontal: Number, vertical: Number, mask: Int): Modifier =
        m.padding(if (mask.dflt(0)) 0.dp else horizontal.toFloat().dp, if (mask.dflt(1)) 0.dp else vertical.toFloat().dp)
    @JvmStatic fun n(m: Modifier, start: Number, top: Number, end: Number, bottom: Number, mask: Int): Modifier =
        m.padding(
            if (mask.dflt(0)) 0.dp else start.toFloat().dp, if (mask.dflt(1)) 0.dp else top.toFloat().dp,
            if (mask.dflt(2)) 0.dp else end.toFloat().dp, if (mask.dflt(3)) 0.dp else bottom.toFloat().dp,
        )
    @JvmStatic fun i(m: Modifier, values: PaddingValues): Modifier = m.padding(values)
    @JvmStatic fun a(horizontal: Number, vertical: Number, mask: Int): PaddingValues =
        PaddingValues(if (mask.dflt(0)) 0.dp else horizontal.toFloat().dp, if (mask.dflt(1)) 0.dp else vertical.toFloat().dp)
    @JvmStatic fun c(all: Number): PaddingValues = PaddingValues(all.toFloat().dp)
    @JvmStatic fun d(m: Modifier, ratio: Float): Modifier = m.aspectRatio(ratio)
    @JvmStatic fun h(m: Modifier, x: Number, y: Number): Modifier = m.offset(x.toFloat().dp, y.toFloat().dp)
}

object c_2 {
    @JvmField val c: FillElement = FillElement.size(1f)
    @JvmStatic fun c(m: Modifier, fraction: Float): Modifier = m.fillMaxWidth(fraction)
    @JvmStatic fun d(m: Modifier, height: Number): Modifier = m.height(height.toFloat().dp)
    @JvmStatic fun l(m: Modifier, width: Number): Modifier = m.width(width.toFloat().dp)
    @JvmStatic fun i(m: Modifier, size: Number): Modifier = m.size(size.toFloat().dp)
}

object b_2 {
    @JvmField val a = Align

    /** BoxScopeInstance's align, as a member so that callers need no import. */
    object Align {
        @JvmStatic fun a(m: Modifier, alignment: Alignment): Modifier = with(BoxScopeInstance) { m.align(alignment) }
    }
}
