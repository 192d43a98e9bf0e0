/*
 * Shows a prompt card with a centred title, a body rendered by ColorTaggedText, a "hide next time"
 * checkbox and a confirm button. Whether it is shown and whether it should be hidden next time
 * both live in MutableState values owned by the caller. The card reads those values and writes to
 * them, so the caller sees the user's choices directly. The card is visible only while dismissed
 * is false. The confirm button only sets dismissed to true and does not save the checkbox choice
 * anywhere, so storing hideNextTime is left to whoever owns that state.
 */
package app.audio2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import app.audio2.ColorTagText.ColorTaggedText

@Composable fun PromptContent(
    title:String,
    body:String,
    dismissedState: MutableState<Boolean>,
    hideNextTimeState: MutableState<Boolean>
) {
    // The property delegates read from and write to the caller's state objects, so every
    // assignment below changes state the caller can observe.
    var dismissed by dismissedState
    var hideNextTime by hideNextTimeState
    // The scale grows from TransformOrigin(1f, 0f), the top-right corner, over 400 ms. The fade
    // waits 100 ms and then runs for 300 ms, so both parts of the entry animation end together at
    // 400 ms.
    AnimatedVisibility(
        visible = !dismissed,
        enter = scaleIn(
            animationSpec = tween(durationMillis = 400),
            transformOrigin = TransformOrigin(1f, 0f)
        ) + fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 100))
    ) {
        // The vertical scroll keeps the button reachable when a long body is taller than the space
        // the card is given.
        Column(Modifier
            .padding(12.dp)
            .verticalScroll(rememberScrollState())) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(8.dp))
            ColorTaggedText(body, 15.sp, 23.sp, Modifier)
            Spacer(Modifier.height(16.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Checkbox has a null onCheckedChange, so it only displays the state and does
                // not handle taps itself. The IconButton around it receives the tap and flips
                // hideNextTime.
                IconButton(onClick = { hideNextTime = !hideNextTime }) {
                    Checkbox(checked = hideNextTime, onCheckedChange = null)
                }
                Text(
                    text = "下次不再显示",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp
                )
            }
            Spacer(Modifier.height(16.dp))
            // The spacer, button and spacer have weights 1:3:1, so the button takes three fifths
            // of the row and stays centred. In a 300 dp row that is 60 dp, 180 dp and 60 dp.
            Row(Modifier.fillMaxWidth()) {
                Spacer(Modifier.weight(1f))
                Button(
                    onClick = { dismissed = true },
                    modifier = Modifier.weight(3f).height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    )
                ) {
                    Text(text = "确定")
                }
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
