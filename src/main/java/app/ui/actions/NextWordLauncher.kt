/*
 * Wraps a word-check retry as a no-argument callback. Each call launches a coroutine in the given
 * scope that runs wordCheckRetry with the screen state, actions, Compose toggles, context and TTS
 * player held here.
 */
package app.ui.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.audio2.TtsPlayer
import kotlinx.coroutines.launch

class NextWordLauncher(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val screenState: AnsweringState,
    private val onNextWord: WordCheckActions,
    private val isEnable: MutableState<Boolean>,
    private val showTrans: MutableState<Boolean>,
    private val showCountDown: MutableState<Boolean>,
    private val resetTimer: MutableState<Boolean>,
    private val context : Context,
    private val ttsHelper : TtsPlayer,
    private val canPlayMp3 : MutableState<Boolean>,
    private val mode :Int
) : (() -> Unit) {
    override fun invoke(): Unit {
        // Launching returns at once, so click handlers can call this safely from the UI thread;
        // repeated calls start separate coroutines.
        scope.launch {
            wordCheckRetry(
                screenState = screenState,
                onNextWord = onNextWord,
                isEnable = isEnable,
                showTrans = showTrans,
                showCountDown = showCountDown,
                resetTimer = resetTimer,
                context = context,
                ttsHelper = ttsHelper,
                canPlayMp3 = canPlayMp3
            )
        }
    }
}
