// l0.*: compose ui-graphics' DrawScope under its shrunk names (compiled-form drawing, geometry as packed Longs):
//   l0.d_2 = DrawScope; e() = size (packed Size: width bits high, height bits low); x(dp) = dp to px;
//   B() = drawContext, whose T() = canvas. drawLine/drawRect are reached from Java as kotlin.collections.a_2.g/i.
package l0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

typealias d_2 = DrawScope

fun DrawScope.e(): Long = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)
fun DrawScope.x(dp: Float): Float = dp.dp.toPx()
fun DrawScope.B(): DrawContext = drawContext
fun DrawContext.T(): Canvas = canvas

private fun offset(v: Long) = Offset(Float.fromBits((v shr 32).toInt()), Float.fromBits(v.toInt()))

/** drawLine(color, start, end, strokeWidth) with packed colour and offsets. */
fun drawLinePacked(scope: DrawScope, color: Long, start: Long, end: Long, strokeWidth: Float) =
    scope.drawLine(Color(color.toULong()), offset(start), offset(end), strokeWidth)

/** drawRect(color, topLeft, size) with packed colour, offset and size. */
fun drawRectPacked(scope: DrawScope, color: Long, topLeft: Long, size: Long) =
    scope.drawRect(Color(color.toULong()), offset(topLeft), Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())))
