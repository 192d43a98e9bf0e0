/*
 * Renders a string in one of three styles chosen by kind. Kind 0 is plain 16 sp text, and kind 1
 * is a full-width, padded, 14 sp medium light-gray line. Any other kind is bold 20 sp text
 * centered in a full-width box.
 */
package app.wordbook.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class KbSelectText(
    private val kind: Int,
    private val text: String,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        when (kind) {
            // KbUnitItemBuilder uses this kind for publisher headlines.
            0 -> Text(text = text, fontSize = 16.sp)
            1 -> Text(
                text = text,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                color = Color.LightGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            else -> Box(Modifier.fillMaxWidth()) {
                // Both centerings are needed. The Box alignment centers the text's bounds in the
                // row, and TextAlign.Center centers each line when the text wraps.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
