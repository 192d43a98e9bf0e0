package app.playback

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.audio2.TtsPlayer

/**
 * One word of a list: a check mark and the word; a tap speaks the word with [onWordSelected].
 * [audioPath] and [context] are passed by the callers but not needed to show the row.
 */
@Composable
fun WordRow(text: String, audioPath: String, isChecked: Boolean, context: Context, onWordSelected: TtsPlayer) {
    Row(
        Modifier.fillMaxWidth().clickable { onWordSelected.speak(text) }.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = isChecked, onCheckedChange = null)
        Text(text, Modifier.padding(start = 8.dp))
    }
}

/** One key of the letter keyboard: "←" deletes, "↓" hides the keyboard, any other key types its label. */
@Composable
fun KeyButton(
    keyLabel: String,
    onKeyPressed: (String) -> Unit,
    onBackspacePressed: () -> Unit,
    onHideKeyboard: () -> Unit,
    heightDp: Float
) {
    OutlinedButton(
        onClick = {
            when (keyLabel) {
                "\u2190" -> onBackspacePressed()
                "\u2193" -> onHideKeyboard()
                else -> onKeyPressed(keyLabel)
            }
        },
        modifier = Modifier.height(heightDp.dp)
    ) {
        Text(keyLabel)
    }
}
