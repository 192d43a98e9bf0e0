// Q0.k_2: ui-text's FontWeight.Companion under its shrunk name (its fields in declaration order:
// W100..W900 a..i, Thin j, ExtraLight k, Light l, Normal m, Medium n, SemiBold o, Bold p, ExtraBold q, Black r).
// Only the ones the code reads are mapped.
package Q0

import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField val m: FontWeight = FontWeight.Normal
    @JvmField val n: FontWeight = FontWeight.Medium
    @JvmField val o: FontWeight = FontWeight.SemiBold
    @JvmField val p: FontWeight = FontWeight.Bold
}
