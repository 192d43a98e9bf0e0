// j0.*: compose ui-graphics' Color under its shrunk names. A Color travels packed, as the Long of its value bits
// (compiled form; O.color unpacks it).
//   j0.p_2 = Color.Companion: fields in declaration order after the companion (b Black: the icon path fill;
//           c DarkGray, d Gray, e LightGray, f White, g Transparent, h Unspecified); b(alpha, color) = color.copy(alpha)
//   j0.D_2.d(argb Long) / c(argb Int) = Color(argb); D_2.v(color) = toArgb()
//   j0.I_2(color) = SolidColor(color); j0.c_2.a(canvas) = Canvas.nativeCanvas
package j0

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb

private fun Color.packed(): Long = value.toLong()
private fun unpack(color: Long): Color = Color(color.toULong())

object p_2 {
    @JvmField val b: Long = Color.Black.packed()
    @JvmField val c: Long = Color.DarkGray.packed()
    @JvmField val d: Long = Color.Gray.packed()
    @JvmField val e: Long = Color.LightGray.packed()
    @JvmField val f: Long = Color.White.packed()
    @JvmField val g: Long = Color.Transparent.packed()
    @JvmField val h: Long = Color.Unspecified.packed()
    @JvmStatic fun b(alpha: Float, color: Long): Long = unpack(color).copy(alpha = alpha).packed()
}

object D_2 {
    @JvmStatic fun d(argb: Long): Long = Color(argb).packed()
    @JvmStatic fun c(argb: Int): Long = Color(argb).packed()
    @JvmStatic fun v(color: Long): Int = unpack(color).toArgb()
}

fun I_2(color: Long): SolidColor = SolidColor(unpack(color))

object c_2 {
    @JvmStatic fun a(canvas: Canvas): android.graphics.Canvas = canvas.nativeCanvas
}
