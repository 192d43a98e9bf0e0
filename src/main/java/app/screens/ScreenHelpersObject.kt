package app.screens

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.Deflater

/**
 * The helper object callers name as ScreenHelpers. It holds the members the data layer calls;
 * deflateString (and the top-level takeMatchingPrefix below, for Px spelling) were moved here from
 * ScreenHelpers.kt, the rest of which is UI (a later issue).
 */
object ScreenHelpers {

    fun deflateString(input: String): ByteArray? {
        return try {
            // 将字符串转换为字节数组
            val bytes = input.toByteArray(Charsets.UTF_8)

            // 创建Deflater并压缩数据
            val deflater = Deflater()
            deflater.setInput(bytes)
            deflater.finish()

            // 压缩后的数据输出
            val outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            // Because finish() was called, this runs until all input is compressed. 1024 is only the
            // chunk size, not a limit.
            while (!deflater.finished()) {
                val byteCount = deflater.deflate(buffer)
                outputStream.write(buffer, 0, byteCount)
            }

            deflater.end()
            outputStream.close()

            // 返回压缩后的字节数组
            outputStream.toByteArray()
        } catch (e: Exception) {
            // Any exception is caught here: its message is logged only when non-null, and the caller
            // gets null.
            e.message?.run {
                Log.e("Compress Error", this)
            }
            null
        }
    }
}

@Throws(IOException::class)
fun takeMatchingPrefix(
    word: String,
    c: Char,
    inputs: String
): String {
    // The char is accepted only if the input so far is a prefix of the word's letters, with
    // non-letters dropped and both sides lowercased. Otherwise inputs comes back unchanged. On
    // acceptance the result is cut from word itself, keeping its casing and punctuation.
    val inputSoFar = inputs + c
    val target = word.filter { it.isLetter() }.lowercase()
    val inputClean = inputSoFar.filter { it.isLetter() }.lowercase()
    if (!target.startsWith(inputClean)) {
        return inputs
    }
    var letterCount = 0
    var index = 0
    // Counts letters until one past the matched count, keeping any non-letters before that point.
    // For word "ice-cream" and inputs "ice", c 'c' gives "ice-c" and c '-' gives "ice-". When
    // every letter matches, the whole word is returned, trailing non-letters included.
    for (i in word.indices) {
        if (word[i].isLetter()) {
            letterCount++
            if (letterCount > inputClean.length) {
                break
            }
        }
        index++
    }
    return word.take(index)
}
