/*
 * Turns a no-argument callback into a launcher: each call starts a coroutine in the given scope
 * that plays the word's audio through SuspendTaskLambda2 with the stored context, TTS player and
 * shared states.
 */
package app.audio2

import app.ui.actions.SuspendTaskLambda2
import com.example.qiantu.models.Word
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class LaunchPlayAction(
    private val scope: CoroutineScope,
    private val word: Word,
    private val context: Context,
    private val listener: TtsPlayer,
    private val canPlayAudio: MutableState<Boolean>,
    private val picRootFile: MutableState<File?>
) : () -> Unit {
    override fun invoke() {
        // Returns at once, and the playback is cancelled together with the scope.
        this.scope.launch { SuspendTaskLambda2().playWordAudio(this@LaunchPlayAction.word, this@LaunchPlayAction.context, this@LaunchPlayAction.listener, this@LaunchPlayAction.canPlayAudio, this@LaunchPlayAction.picRootFile) }
    }
}
