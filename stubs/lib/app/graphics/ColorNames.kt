// app.graphics.*: compose ui-graphics' Color under other names: Color the library's, colorOf(argb) = Color(argb).
package app.graphics

typealias Color = androidx.compose.ui.graphics.Color

fun colorOf(argb: Long): Color = androidx.compose.ui.graphics.Color(argb)
