// app.composeui.c_2: ui-unit's sp (TextUnit, packed in a Long) under another shrunk name; same as t0.c_2.A.
package app.composeui

object c_2 {
    @JvmStatic fun A(value: Int): Long = t0.c_2.A(value)
}
