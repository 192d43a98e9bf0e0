// app.unit.*: compose ui-unit under other names: TextUnit the library's; sp(n) = n.sp packed as a Long (compiled form,
// as t0.c_2.A).
package app.unit

typealias TextUnit = androidx.compose.ui.unit.TextUnit

fun sp(value: Int): Long = t0.c_2.A(value)
