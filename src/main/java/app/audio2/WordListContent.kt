/*
 * Fills a LazyList with one item per word in newWordsList. Each item is drawn by WordItemContent,
 * which gets its index and the shared playback flag, scope, context, optional TTS player and
 * picture root.
 */
package app.audio2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.example.qiantu.models.Word
import kotlinx.coroutines.CoroutineScope
import java.io.File

class WordListContent(
    private val newWordsList: List<Word>,
    private val canPlayAudio: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val listener: TtsPlayer?,
    private val picRootFile: MutableState<File?>
) : (LazyListScope) -> Unit {
    override fun invoke(w: LazyListScope) {
        val itemGetter = ItemGetter(0, newWordsList)
        // No keys are given, so items are identified by position, and ItemGetter supplies a null
        // content type for every index.
        w.items(count = newWordsList.size, key = null, itemGetter) { index -> WordItemContent(newWordsList, newWordsList, canPlayAudio, scope, context, listener, picRootFile, index) }
    }
}
