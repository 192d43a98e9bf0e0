/*
 * Draws one section title as a bold 18sp line across the full width; render takes the caller's
 * Composer and hands the private Content to O.runComposable.
 */
package titlebar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A section's title line; compiled-form callers (restart lambdas) run it with their Composer. */
object TitleBar {
    @JvmStatic
    fun render(text: String, composer: Composer, changed: Int) = O.runComposable(composer) { Content(text) }

    @Composable
    private fun Content(text: String) {
        // Padding comes after fillMaxWidth, so the line still spans the whole width and the text
        // sits inside it.
        Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
