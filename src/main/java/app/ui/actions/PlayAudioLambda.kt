/*
 * Holds either a word or a quiz log entry, with its playback flag and callback. When invoked as a
 * composable, it renders WordItem or QuizItem for that entry.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.db.entity.QuizLogEntity
import app.screens.QuizItem
import app.screens.WordItem

class PlayAudioLambda private constructor(
    private val mode: Int,
    private val target: Any,
    private val index: Int,
    private val isPlaying: Boolean,
    private val onPlayAudio: Function<Unit>
) {
    constructor(quiz: QuizLogEntity, index: Int, isPlaying: Boolean, onPlayAudio: (String) -> Unit) :
        this(1, quiz, index, isPlaying, onPlayAudio)

    constructor(word: String, isPlaying: Boolean, onPlayAudio: () -> Unit) :
        this(0, word, 0, isPlaying, onPlayAudio)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The constructor used fixes mode, so each cast matches the target and callback type that
        // constructor took. index is unused on the word path.
        if (mode == 0) {
            WordItem(target as String, isPlaying, onPlayAudio as () -> Unit)
            return
        }
        QuizItem(target as QuizLogEntity, index, isPlaying, onPlayAudio as (String) -> Unit)
    }
}
