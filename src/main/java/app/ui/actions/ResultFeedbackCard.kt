package app.ui.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Returns a centred, full-width text for a column that shows one of three feedback messages,
 * chosen from two result flags.
 */
fun resultFeedbackCard(
    allCorrect: Boolean,
    oneWrong: Boolean
): @Composable ColumnScope.() -> Unit = {
    val feedbackText = when {
        // allCorrect is tested first, so it wins when both flags are true. oneWrong matters only
        // when allCorrect is false, and both flags false give the fallback message.
        allCorrect -> "太棒了！全部答对，说明你对这本书理解得很透彻！"
        oneWrong -> "做得很好！只错了一题！"
        else -> "这本书或者题目可能有点难度，我们需要寻求帮助。"
    }
    Text(
        text = feedbackText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 22.sp
    )
}
