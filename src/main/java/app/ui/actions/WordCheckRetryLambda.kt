/*
 * Resets the word check screen for a retry, replays the current word, and after a pause calls
 * onDone.
 */
package app.ui.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.audio2.TtsPlayer
import app.ui.dialogs.WordDialogs
import kotlinx.coroutines.delay

class WordCheckRetryLambda(
    private val holder: ActionState,
    private val onDone: NextWordAction,
    private val loading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val resultVisible: MutableState<Boolean>,
    private val flipped: MutableState<Boolean>,
    private val context: Context,
    private val audio: TtsPlayer,
    private val speaking: MutableState<Boolean>,
) {
    suspend fun run() {
        // Through wordCheckRetry, these four states are isEnable, showTrans, showCountDown and
        // resetTimer, in that order.
        loading.value = false
        enabled.value = true
        resultVisible.value = false
        // The value is toggled rather than set, so each retry gives observers a changed value.
        flipped.value = !flipped.value
        // Throws NullPointerException when there is no current word, after the flags above have
        // already changed.
        val currentWord = holder.currentWord!!
        // Plays the holder's mp3File for the current word with mode 2, passing speaking along.
        WordDialogs.playWordFile(context, audio, speaking, 2, currentWord.word, holder.mp3File)
        // Waits 600 ms after playWordFile returns before onDone moves on.
        delay(600L)
        onDone.invoke()
    }
}

/** The same retry under the name NextWordLauncher calls it: its states in WordCheckRetryLambda's order. */
suspend fun wordCheckRetry(
    screenState: ActionState,
    onNextWord: NextWordAction,
    isEnable: MutableState<Boolean>,
    showTrans: MutableState<Boolean>,
    showCountDown: MutableState<Boolean>,
    resetTimer: MutableState<Boolean>,
    context: Context,
    ttsHelper: TtsPlayer,
    canPlayMp3: MutableState<Boolean>,
) = WordCheckRetryLambda(screenState, onNextWord, isEnable, showTrans, showCountDown, resetTimer, context, ttsHelper, canPlayMp3).run()
