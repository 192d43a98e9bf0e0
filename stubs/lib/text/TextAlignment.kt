// text.TextAlignment(n): ui-text's TextAlign from its int value (as style.TextAlignment / X0.k_2).
package text

import androidx.compose.ui.text.style.TextAlign

fun TextAlignment(value: Int): TextAlign = X0.k_2(value)
