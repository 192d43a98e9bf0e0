/*
 * Plays a word's pronunciation. It uses the given audio file or a cached path, and downloads the
 * mp3 from the server on the IO dispatcher when that file is missing. It then plays the file
 * repeatTimes times through AudioPlayer, or else falls back to speaking the word with the TTS
 * player. Any exception is logged and rethrown to the caller.
 */
package app.audio2

import android.content.Context
import android.util.Log
import app.playback.AudioPlayer
import com.example.qiantu.repository.NetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 播放单词音频的核心实现。
 *
 * 逻辑：
 * 1. 尝试播放本地音频文件；
 * 2. 若本地不存在，尝试从网络下载；
 * 3. 若下载失败，使用 TTS 播放；
 */
suspend fun playWord(
    word: String,
    audioFile: File?,
    context: Context,
    repeatTimes: Int,
    listener: TtsPlayer?
) {
    try {
        // An empty word throws NoSuchElementException here, which the outer catch logs and
        // rethrows.
        val firstChar = Character.toLowerCase(word.first())

        // The default cache path uses the lowercase first letter as its folder, so "Apple"
        // resolves to picsDir/a/apple.mp3.
        val actualAudioFile = audioFile ?: run {
            File(
                StorageUtils.picsDir(context), word[0].toString().lowercase()
            ).let { File(it, word.lowercase() + ".mp3") }
        }

        var shouldPlay = false
        if (actualAudioFile.exists()) {
            shouldPlay = true
        } else {
            // download
            shouldPlay = withContext(Dispatchers.IO) {
                var urlConnection: HttpURLConnection? = null
                var downloadSuccess = false
                try {
                    val parentDir = actualAudioFile.parentFile
                    // The folder must exist before FileOutputStream opens the file, or the write
                    // fails.
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs()
                    }

                    // The word audio is served under the backend setting's host: <host>/audio/a/apple.mp3.
                    val urlString = URL(URL(NetworkModule.serverBaseUrl), "/audio/${firstChar}/${word.lowercase()}.mp3").toString()
                    val url = URL(urlString)
                    urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.requestMethod = "GET"
                    // Each timeout is 5 seconds, and a timeout throws and is handled by the catch
                    // below.
                    urlConnection.connectTimeout = 5000
                    urlConnection.readTimeout = 5000
                    urlConnection.connect()

                    val responseCode = urlConnection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        urlConnection.inputStream.use { inputStream ->
                            FileOutputStream(actualAudioFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }

                        // An empty body still creates the file, so the length is checked to count
                        // only non-empty downloads.
                        if (actualAudioFile.exists() && actualAudioFile.length() > 0) {
                            downloadSuccess = true
                        } else {
                            Log.e("Download", "Download failed: file doesn't exist or is empty")
                            downloadSuccess = false
                        }
                    } else {
                        Log.e("Download", "Download failed with HTTP code: $responseCode")
                        if (responseCode >= 400) {
                            // errorStream can be null, in which case the message is logged as
                            // null.
                            val errorMessage = urlConnection.errorStream?.bufferedReader()?.use { it.readText() }
                            Log.e("Download", "Error message: $errorMessage")
                        }
                        downloadSuccess = false
                    }
                } catch (e: Exception) {
                    Log.e("Download", "Exception during download: ${e.javaClass.simpleName} - ${e.message}", e)
                    downloadSuccess = false
                } finally {
                    urlConnection?.disconnect()
                    // Removing a failed or partial file stops the exists() check above from
                    // playing it on the next call.
                    if (!downloadSuccess) actualAudioFile.delete()
                }
                downloadSuccess
            }
            if (shouldPlay && actualAudioFile.exists()) {
                shouldPlay = true
            } else {
                shouldPlay = false
            }
        }

        if (shouldPlay) {
            AudioPlayer.playMultipleTimes(context, actualAudioFile, repeatTimes, delayMs = 500L)
            Log.i("PlayWord", "playAudioMultipleTimes completed")
            return
        } else {
            // Empty or whitespace-only words skip TTS, and with a null listener the loop below
            // only waits.
            if (word.isBlank()) return
            repeat(repeatTimes) {
                listener?.speak(word)
                // The 1700 ms pause spaces out the spoken repeats, so with repeatTimes 3 the call
                // takes at least 5.1 seconds.
                delay(1700L)
            }
        }
    } catch (e: Exception) {
        // Coroutine cancellation arrives as CancellationException, which is also logged here
        // before being rethrown.
        Log.e("PlayWord", "Exception in playWord: ${e.javaClass.simpleName} - ${e.message}", e)
        e.printStackTrace()
        throw e
    }
}
