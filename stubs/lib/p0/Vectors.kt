// p0.*: compose ui-graphics' vector icons under their shrunk names, as the inlined materialIcon builders use them:
//   p0.e_2(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror,
//   mask) = ImageVector.Builder (also called vector.ImageVectorBuilder, with build() and addPath) (dp as Float, colour packed; mask bits 5/6: tint colour/blend mode default),
//   e_2.a(builder, pathNodes, fill) = addPath(pathNodes, fill = fill), builder.b() = build();
//   p0.n_2(x, y) = PathNode.MoveTo, p0.m_2(x, y) = LineTo, p0.u_2(dx, dy) = RelativeLineTo, p0.j_2.c = PathNode.Close,
//   p0.I_2.a = the default fill type (PathFillType.NonZero).
package p0

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

class e_2(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int,
) {
    private val builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if ((mask and 32) != 0) Color.Unspecified else Color(tintColor.toULong()),
        if ((mask and 64) != 0) BlendMode.SrcIn else BlendMode.entries(tintBlendMode),
        autoMirror,
    )

    fun b(): ImageVector = builder.build()
    fun build(): ImageVector = builder.build()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun a(builder: e_2, pathData: List<*>, fill: Brush?) {
            builder.builder.addPath(pathData as List<PathNode>, fill = fill)
        }

        @JvmStatic fun addPath(builder: e_2, pathData: List<*>, fill: Brush?) = a(builder, pathData, fill)
    }
}

private fun BlendMode.Companion.entries(value: Int): BlendMode =
    listOf(Clear, Src, Dst, SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate)
        .getOrElse(value) { SrcIn }

fun n_2(x: Float, y: Float): PathNode = PathNode.MoveTo(x, y)
fun m_2(x: Float, y: Float): PathNode = PathNode.LineTo(x, y)
fun u_2(dx: Float, dy: Float): PathNode = PathNode.RelativeLineTo(dx, dy)

object j_2 {
    @JvmField val c: PathNode = PathNode.Close
}

object I_2 {
    val a: PathFillType = PathFillType.NonZero
}
