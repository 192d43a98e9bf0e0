/*
 * Builds app-private file locations under context.filesDir and creates each directory on first
 * use. It also formats today's date and removes bracketed notes from text.
 */
package app.audio2

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.text.Regex

object StorageUtils {

    fun audioFileFor(context: Context, word: String): File {
        // The word must not be empty, because word[0] throws on an empty string. For example,
        // "Apple" maps to QtPics/a/apple.mp3.
        val dir = File(picsDir(context), word[0].toString().lowercase())
        return File(dir, "${word.lowercase()}.mp3")
    }

    fun picsDir(context: Context): File {
        val dir = File(context.filesDir, "QtPics")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun recordDir(context: Context, todayString: String): File {
        val base = File(context.filesDir, "QtRecord")
        // take(6) keeps the first six characters, which for a yyyyMMdd string from todayDate are
        // the year and month. A blank input uses the base folder itself.
        val dir = if (todayString.isBlank()) base else File(base, todayString.take(6))
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun todayDate(): String = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))

    fun stripBracketedText(str: String?): String {
        if (str.isNullOrBlank()) return ""
        // 移除半角/全角括号及【】内 3 个及以上字符的内容
        val regex = Regex("[()（【][^()\\[\\]（）【】]{3,}[)）】\\]]")
        return str.replace(regex, "").trim()
    }
}
