// Q0.n_2: ui-text's FontFamily.Companion under its shrunk name (Default a, SansSerif b, Serif c,
// Monospace d, Cursive e). Only the ones the code reads are mapped.
package Q0

import androidx.compose.ui.text.font.FontFamily

object n_2 {
    @JvmField val a: FontFamily = FontFamily.Default
    @JvmField val d: FontFamily = FontFamily.Monospace
}
