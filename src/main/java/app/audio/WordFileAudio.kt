package app.audio

import android.content.Context
import app.audio2.TtsPlayer
import java.io.File

/** Word audio under the name the review and select glue calls it: app.audio2.playWord with its arguments in this order. */
suspend fun saveFileAsync(word: String, repeatTimes: Int, context: Context, listener: TtsPlayer?, audioFile: File?) =
    app.audio2.playWord(word, audioFile, context, repeatTimes, listener)
