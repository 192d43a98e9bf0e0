package app.screens

import android.util.Log
import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

/**
 * The helper object callers name as ScreenHelpers. It holds the members the data layer calls;
 * deflateString was moved here from ScreenHelpers.kt, the rest of which is UI (a later issue).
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
