// vector.*: compose ui-graphics' vectors under other names: ImageVector the library's, ImageVectorBuilder = p0.e_2
// (ImageVector.Builder: constructor in compiled form, build(), addPath(builder, nodes, fill)).
package vector

typealias ImageVector = androidx.compose.ui.graphics.vector.ImageVector
typealias ImageVectorBuilder = p0.e_2
