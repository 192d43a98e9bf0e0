// compose.text.font.TextWeight: compose-ui's FontWeight under the names the code calls (Title = Bold).
package compose.text.font

import androidx.compose.ui.text.font.FontWeight

object TextWeight {
    val Title: FontWeight = FontWeight.Bold
}
