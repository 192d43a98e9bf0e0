/*
 * Draws one row of a lazy word list: a task icon or spacer, the word, its translation and an audio
 * icon. A divider follows unless the row is the last one in allWords. Tapping the row calls
 * WordItemClick with the word, the TTS player and the shared expanded and pending-file states, and
 * taps are accepted only while expanded is true.
 */
package app.audio2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.WordDialogs
import com.example.qiantu.models.Word
import kotlinx.coroutines.CoroutineScope
import java.io.File

@Composable
fun LazyItemScope.WordItemContent(
    words: List<Word>,
    allWords: List<Word>,
    expandedState: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context,
    ttsPlayer: TtsPlayer?,
    pendingState: MutableState<File?>,
    index: Int
) {
    // index must be a valid position in words, or this lookup throws.
    val word = words[index]
    val expanded by expandedState
    val colors = MaterialTheme.colorScheme
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = expanded) {
                // The expanded state is handed to WordItemClick rather than used only as the
                // clickable flag, so the click handler can read and change it.
                WordItemClick(scope, word, context, ttsPlayer, expandedState, pendingState)
            }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The branches are checked in order. A non-blank newKb or newFj shows the review icon even
        // when newPx is true. The spelling icon appears only when newPx is true and both of those
        // strings are blank. Otherwise a 22 dp spacer takes the icon's place.
        when {
            !word.newKb.isBlank() || !word.newFj.isBlank() ->  {
                Icon(
                    imageVector = WordDialogs.titleReview(),
                    contentDescription = "复习任务",
                    modifier = Modifier.size(18.dp).padding(end = 4.dp),
                    tint = colors.secondary
                )
            }
            word.newPx -> {
                Icon(
                    imageVector = WordDialogs.titlePx(),
                    contentDescription = "拼写任务",
                    modifier = Modifier.size(18.dp).padding(end = 4.dp),
                    tint = colors.secondary
                )
            }
            else -> {
                Spacer(Modifier.width(22.dp))
            }
        }

        // The word and translation texts have weights 1 and 1.5 and share the width left after the
        // fixed icons. With 250 dp left over, the word gets 100 dp and the translation 150 dp.
        Text(
            word.word,
            Modifier.weight(1f).padding(end = 6.dp).fillMaxWidth(),
            colors.onSurface,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Text(
            word.trans, Modifier.weight(1.5f), colors.onSurfaceVariant, fontSize = 15.sp
        )
        // This icon has no click handler of its own, so a tap on it goes to the row's clickable.
        Icon(
            imageVector = WordDialogs.titlePlayAudio(),
            contentDescription = "播放音频",
            modifier = Modifier.size(22.dp).padding(start = 6.dp),
            tint = colors.onSurfaceVariant,
        )
    }
    // The divider check uses allWords, not words. With 10 entries in allWords, lastIndex is 9, so
    // rows 0 to 8 get a divider and row 9 does not.
    if (allWords.lastIndex > index) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp),
            thickness = 1.dp,
            color = colors.outline
        )
    }
}
