package app.ui.actions

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.audio2.TtsPlayer
import app.audio2.playWord
import com.example.qiantu.checkin.WordReviewScreenState
import java.io.File
import kotlinx.coroutines.CoroutineScope

/*
 * What DeferredActionLambda's kinds call and nothing else held: speaking a word (kind 0), the
 * review word's audio (kind 1) and the month list's return to its top (the month kind).
 */

/** Speaks [word] once: its stored mp3, else the downloaded one, else TTS (app.audio2.playWord). */
internal suspend fun speakWord(word: String, context: Context, ttsHelper: TtsPlayer) =
    playWord(word, null, context, 1, ttsHelper)

/** Plays the review word's mp3 (or TTS); [canPlay] is false while it plays. */
internal suspend fun playAudioAndTts2(word: WordReviewScreenState.Answering, context: Context, ttsHelper: TtsPlayer, canPlay: MutableState<Boolean>) {
    canPlay.value = false
    try {
        playWord(word.currentWord.word, File(word.mp3File), context, 1, ttsHelper)
    } finally {
        canPlay.value = true
    }
}

/** After a month is chosen: the list goes back to its first item. */
internal class RefreshTask(private val listState: LazyListState, private val kind: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(0)
    }
}
