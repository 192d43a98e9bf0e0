/*
 * Renders a WordRow from the word, translation, auto-play flag, context and TTS player captured at
 * construction; the trailing Int is not stored.
 */
package app.ui.actions

import android.content.Context
import app.audio2.TtsPlayer
import app.playback.WordRow
import androidx.compose.runtime.Composable

class WordCardContentLambda(
    private val word: String,
    private val translation: String,
    private val autoPlay: Boolean,
    private val context: Context,
    private val ttsHelper: TtsPlayer,
    unused: Int,
) {
    @Composable
    operator fun invoke() {
        WordRow(word, translation, autoPlay, context, ttsHelper)
    }
}
