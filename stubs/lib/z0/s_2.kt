// z0.s_2: the shrunk name of compose-ui's LayoutCoordinates; D() is its size as the packed IntSize
// (width in the upper 32 bits, height in the lower 32), as the compiled-form code reads it.
package z0

import androidx.compose.ui.layout.LayoutCoordinates

typealias s_2 = LayoutCoordinates

fun LayoutCoordinates.D(): Long = (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)

/** z0.j_2: compose-ui's ContentScale.Companion under its shrunk name; a is the Crop scale the screens pass. */
object j_2 {
    @JvmField val a: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Crop
}
