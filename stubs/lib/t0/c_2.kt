// t0.c_2: compose ui-unit's sp under its shrunk name: A(n) = n.sp, returned packed (compiled form passes a
// TextUnit as its Long packedValue; O.textUnit unpacks it).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t0

import androidx.compose.ui.unit.sp

object c_2 {
    @JvmStatic fun A(value: Int): Long = value.sp.packedValue
    @JvmStatic fun A(value: Float): Long = value.sp.packedValue
    @JvmStatic fun A(value: Double): Long = value.sp.packedValue
}
