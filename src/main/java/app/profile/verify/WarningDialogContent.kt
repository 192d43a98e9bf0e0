/*
 * Renders the body of a warning dialog: a centred title, an error-tinted icon, the hint list, a
 * countdown line and two stacked buttons. The countdown comes from a caller-owned MutableIntState
 * and is never changed here, so the caller must decrement it. Each change recomposes both the
 * countdown text and the enabled flag of the cancel button. Both buttons only invoke the callbacks
 * they were given, so closing the dialog or restarting the countdown is left to the caller.
 */
package app.profile.verify

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.tips.TipsList

@Composable
fun WarningDialogContent(
    hints: List<String>,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
    countdownState: MutableIntState,
) {
    // The outer padding keeps the card 24 dp from the sides and 48 dp from the top and bottom. The
    // inner Column paints the surface colour again beneath its own 16 dp padding.
    Surface(
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 48.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        tonalElevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "警  报",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(8.dp))
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = "Warning Icon",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .size(24.dp),
                tint = MaterialTheme.colorScheme.error
            )
            Spacer(Modifier.width(24.dp))

            // The hints are handed unchanged to TipsList, which lays them out between the icon and
            // the countdown.
            TipsList(hints)

            Spacer(Modifier.height(32.dp))
            // Reading intValue here subscribes this text to the state, so every tick the caller
            // applies redraws it. A value of 5 shows 5, and zero or negative values are shown as
            // they are.
            Text(
                text = "(倒计时： ${countdownState.intValue} 秒)",
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
            )

            Spacer(Modifier.height(16.dp))
            // Retry has no enabled argument, so it stays clickable at any countdown value.
            Button(
                onClick = { onRetry() },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(0.66f)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = MaterialTheme.colorScheme.outline,
                    disabledContentColor = MaterialTheme.colorScheme.onSurface
                )
            ) {
                Text("重试")
            }
            // Cancel is enabled only when the count is zero or below. At 3 it is greyed out with
            // the outline colour, and at 0 it can be tapped and calls onCancel.
            Spacer(Modifier.height(16.dp))
            // 倒计时结束后才可点击
            Button(
                onClick = { onCancel() },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(0.66f)
                    .align(Alignment.CenterHorizontally),
                enabled = countdownState.intValue <= 0,
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = MaterialTheme.colorScheme.outline,
                    disabledContentColor = MaterialTheme.colorScheme.onSurface
                )
            ) {
                Text("取消")
            }
        }
    }
}
