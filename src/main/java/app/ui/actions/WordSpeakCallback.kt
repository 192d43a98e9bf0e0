/*
 * Launches PlayWordCoroutine on the given scope for each word it receives, passing the context,
 * the TTS player and the shared playback flag. It returns at once without waiting for playback.
 */
package app.ui.actions

import android.content.Context
import app.audio2.TtsPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WordSpeakCallback(
    private val scope: CoroutineScope,
    private val context: Context,
    private val ttsHelper: TtsPlayer,
    private val canPlayMp3Delegate: Q.d0_2<Boolean>,
    private val kind: Int,
) : (String) -> Unit {
    /**
     * Each call starts a new coroutine, and nothing here suppresses repeated calls for the same
     * word.
     */
    override fun invoke(word: String) {
        when (kind) {
            0 -> {
                // kind 0 starts PlayWordCoroutine with variant 1. Every other kind starts it with variant 0.
                scope.launch { PlayWordCoroutine(word, context, ttsHelper, canPlayMp3Delegate, 1).play() }
                return
            }
            else -> {
                scope.launch { PlayWordCoroutine(word, context, ttsHelper, canPlayMp3Delegate, 0).play() }
                return
            }
        }
    }
}
