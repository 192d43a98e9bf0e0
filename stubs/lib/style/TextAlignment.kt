// style.TextAlignment(n): ui-text's TextAlign from its int value under another name (as X0.k_2).
package style

import androidx.compose.ui.text.style.TextAlign

fun TextAlignment(value: Int): TextAlign = X0.k_2(value)
