package app.audio2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.actions.SuspendTaskLambda2
import com.example.qiantu.models.Word
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A tap on a word row (WordItemContent): plays the word's audio file, or speaks it (SuspendTaskLambda2.playWordAudio). */
fun WordItemClick(scope: CoroutineScope, word: Word, context: Context, ttsPlayer: TtsPlayer?, canPlayAudio: MutableState<Boolean>, picRootFile: MutableState<File?>) {
    scope.launch { SuspendTaskLambda2().playWordAudio(word, context, ttsPlayer, canPlayAudio, picRootFile) }
}
