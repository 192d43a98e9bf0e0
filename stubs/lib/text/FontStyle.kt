// text.FontStyle: compose-ui's FontWeight constants under the names the code calls.
package text

import androidx.compose.ui.text.font.FontWeight

object FontStyle {
    val semiBold: FontWeight = FontWeight.SemiBold
    val medium: FontWeight = FontWeight.Medium
}
