// graphics.*: compose ui-graphics under other names (compiled form: colours packed as Longs):
//   SolidFill(color) = SolidColor(color); Colors.fromArgb(argb) and BrushDefaults.fromArgb(argb) = Color(argb) (as j0.D_2.d).
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

fun SolidFill(color: Long): SolidColor = j0.I_2(color)
fun SolidFill(color: Color): SolidColor = SolidColor(color)

object Colors {
    @JvmStatic fun fromArgb(argb: Long): Long = j0.D_2.d(argb)
}

object BrushDefaults {
    @JvmStatic fun fromArgb(argb: Long): Long = j0.D_2.d(argb)
}
