// X0.k_2(n): ui-text's TextAlign from its int value (constructor internal in the library):
// Left 1, Right 2, Center 3, Justify 4, Start 5, End 6.
package X0

import androidx.compose.ui.text.style.TextAlign

fun k_2(value: Int): TextAlign = TextAlign.values()[value - 1]
