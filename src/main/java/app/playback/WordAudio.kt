package app.playback

import android.content.Context
import app.audio2.TtsPlayer
import java.io.File

/** Word audio under the name the word check's glue calls it (PlayWordCoroutine): app.audio2.playWord with its arguments in this order. */
object WordAudio {
    suspend fun playWord(word: String, repeatTimes: Int, context: Context, listener: TtsPlayer?, audioFile: File?) =
        app.audio2.playWord(word, audioFile, context, repeatTimes, listener)
}
