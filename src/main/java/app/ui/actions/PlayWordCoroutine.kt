/*
 * Plays one word's audio, using busy as a shared flag so that overlapping calls do nothing.
 */
package app.ui.actions

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.audio2.TtsPlayer
import app.playback.WordAudio
import app.ui.dialogs.WordDialogs

class PlayWordCoroutine(
    private val word: String,
    private val context: Context,
    private val audio: TtsPlayer,
    private val busy: MutableState<Boolean>,
    private val variant: Int,
) {
    suspend fun play() {
        // The flag is true while the word may be played; it is cleared during playback.
        if (!busy.value) return
        try {
            // The flag is cleared before playback, so a call made meanwhile returns at the check
            // above.
            busy.value = false
            WordAudio.playWord(word, 1, context, audio, null)
        } catch (e: Exception) {
            Log.i("WordCheckScreen", "Play word error: $e")
        } finally {
            // Runs after success or a logged error: variant 0 sets the flag directly, and other
            // variants pass it to WordDialogs.setBusy.
            if (variant == 0) busy.value = true else WordDialogs.setBusy(busy, true)
        }
    }
}
