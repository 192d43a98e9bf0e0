// Generated files the stub serves: word audio (silent MP3), cover and QR images, policy pages, zips.
package stubserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.Inflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

internal object Media {
    /**
     * A valid MPEG-1 Layer III stream of digital silence (44.1 kHz, 128 kbit/s, mono): each frame is
     * its 4-byte header followed by zeroed side info and main data (417 bytes, no padding).
     * Longer words give a little more audio.
     */
    fun silentMp3(word: String): ByteArray {
        val frames = 10 + 2 * word.length.coerceAtMost(20)
        val out = ByteArray(frames * 417)
        for (f in 0 until frames) {
            val o = f * 417
            out[o] = 0xFF.toByte(); out[o + 1] = 0xFB.toByte(); out[o + 2] = 0x90.toByte(); out[o + 3] = 0xC4.toByte()
        }
        return out
    }

    /** A solid-colour picture (colour from the name, a lighter band across it); "jpg" or "png". No fonts needed. */
    fun image(name: String, format: String, w: Int = 240, h: Int = 320): ByteArray {
        System.setProperty("java.awt.headless", "true")
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        val hue = (name.hashCode() and 0xFFFF) / 65535f
        g.color = Color.getHSBColor(hue, 0.45f, 0.85f)
        g.fillRect(0, 0, w, h)
        g.color = Color.getHSBColor(hue, 0.2f, 1f)
        g.fillRect(0, h / 2 - h / 10, w, h / 5)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, format, it) }.toByteArray()
    }

    fun policyPage(name: String): String? {
        val (title, text) = when (name) {
            "yhxy" -> "用户协议" to "欢迎使用本应用。使用前请阅读本协议：本应用为学生提供英语单词学习服务，请合理使用，不得用于违法用途。"
            "yszc" -> "隐私政策" to "我们仅收集提供学习服务所必需的信息（学生姓名、编号、手机号、学习记录），不会向第三方出售您的个人信息。"
            "child" -> "儿童隐私保护声明" to "我们重视儿童的个人信息保护。未满十四周岁的儿童应在监护人同意和指导下使用本应用。"
            else -> return null
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>$title</title></head><body><h2>$title</h2><p>$text</p><p>（本页由本机测试服务器提供）</p></body></html>"
    }

    fun zip(entries: Map<String, ByteArray>): ByteArray {
        val bos = ByteArrayOutputStream()
        ZipOutputStream(bos).use { z -> entries.forEach { (n, b) -> z.putNextEntry(ZipEntry(n)); z.write(b); z.closeEntry() } }
        return bos.toByteArray()
    }

    /** zlib (not gzip, not raw) as the app's Inflater() expects. */
    fun deflate(data: ByteArray): ByteArray {
        val d = Deflater(); d.setInput(data); d.finish()
        val out = ByteArrayOutputStream(); val buf = ByteArray(8192)
        while (!d.finished()) out.write(buf, 0, d.deflate(buf))
        d.end()
        return out.toByteArray()
    }

    /** Inflates a zlib stream; falls back to raw deflate, then to the bytes as they are (plain JSON). */
    fun inflate(data: ByteArray): ByteArray {
        for (nowrap in listOf(false, true)) {
            val inf = Inflater(nowrap)
            try {
                inf.setInput(data)
                val out = ByteArrayOutputStream(); val buf = ByteArray(8192)
                while (!inf.finished()) {
                    val n = inf.inflate(buf)
                    if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break
                    out.write(buf, 0, n)
                }
                if (inf.finished()) return out.toByteArray()
            } catch (_: Exception) {
            } finally { inf.end() }
        }
        return data
    }

    /** A body the app inflates; with [crc] the X-CRC32 header the app checks (unsigned decimal CRC32 of the compressed bytes). */
    fun zlibResp(text: String, crc: Boolean = false): Resp {
        val z = deflate(text.toByteArray(Charsets.UTF_8))
        val h = if (crc) mapOf("X-CRC32" to CRC32().apply { update(z) }.value.toString()) else emptyMap()
        return Resp(200, z, "application/octet-stream", h)
    }
}
