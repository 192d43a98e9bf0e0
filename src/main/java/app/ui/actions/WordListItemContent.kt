/*
 * Supplies the item content of a lazy list: for each index it reads one pair from items and
 * renders it as a WordRow with the shared context and TTS player.
 */
package app.ui.actions

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.audio2.TtsPlayer
import app.playback.WordRow

/** One row of the looked-up words (word, translation): a tap speaks the word (ScreenContentLambda kind 2). */
class WordListItemContent(
    private val items: List<*>,
    private val context: Context,
    private val ttsPlayer: TtsPlayer,
    private val state: MutableState<*>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Each element must be a Pair, else the cast throws; a null word or translation shows as
        // the text "null".
        val (word, trans) = items[index] as Pair<*, *>
        O.runComposable(composer) { WordRow(word.toString(), trans.toString(), false, context, ttsPlayer) }
    }
}
