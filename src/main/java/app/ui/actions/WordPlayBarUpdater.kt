/*
 * Composable callable that stores a word playback row's nine inputs and passes them, in the same
 * order, to WordPlaybackItem, so the row can be handed around as one object.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.audio2.TtsPlayer
import app.composeui.WordPlaybackItem
import java.io.File

class WordPlayBarUpdater(
    private val text1: String,
    private val text2: String,
    private val word: String,
    private val mp3File: File,
    private val ttsHelper: TtsPlayer,
    private val extraInt: Int,
    private val flagOne: Boolean,
    private val flagTwo: Boolean,
    private val onPauseStudy: () -> Unit
) {
    @Composable
    operator fun invoke() {
        WordPlaybackItem(
            text1, text2, word, mp3File, ttsHelper, extraInt, flagOne, flagTwo, onPauseStudy
        )
    }

}
