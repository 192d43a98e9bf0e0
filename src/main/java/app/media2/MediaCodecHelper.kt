/*
 * Gathers platform-facing services behind one class: locale parsing, session lookup, codec adapter
 * creation, codec list access, first-line playlist parsing, codec feature checks and a temporal
 * query chosen by kind. The only instance state is kind, which the constructors set and
 * queryTemporal reads to pick its branch. Codec set-up runs createAdapter, then the companion's
 * createMediaCodec, then configure and start, and the codec is released if any step throws. The
 * companion holds stateless helpers for paths, typefaces and byte strings. They decode base64 and
 * hex text, encode UTF-8 and copy arrays.
 */
package app.media2

import android.content.Context
import android.graphics.Typeface
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.Trace
import android.util.Log
import app.chrono.ChronoZone
import app.codec.CodecAdapter
import app.codec.CodecAdapterFactory
import app.codec.CodecConfig
import app.codec.CodecInfoProvider
import app.collection.IntCache
import app.collection.LongTable
import app.collection.ObjectPool
import app.compose.Adapter
import app.datasource.DataSource
import app.drm.SessionFactory
import app.drm.SessionHandler
import app.drm.SessionRequest
import app.drm.SessionResult
import app.drm.SessionState
import app.font.FontStyle
import app.io.Base64
import app.io.Buffer
import app.io.ByteString
import app.io.FilePath
import app.io.Util
import app.io.internal.HostRegistry
import app.io.internal.UrlFactory
import app.locale.LocaleItem
import app.locale.LocaleList
import app.locale.LocaleProvider
import app.media.CodecWrapper
import app.playback.AudioPlayer
import app.player.LooperListener
import app.playlist.PlaylistParser
import app.source.Collections
import app.source.SourceKey
import app.support.CodecSupport
import app.temporal.ChronoFieldType
import app.temporal.ChronoQueries
import app.temporal.TemporalAccessor
import app.temporal.TemporalField
import app.time.CalendarDay
import app.time.ChronoDate
import app.time.ChronoPeriod
import app.time.LocalTime
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * kind is the only field any method reads, and it is used only by queryTemporal.
 */
class MediaCodecHelper(val kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : CodecSupport, SessionFactory,
    CodecAdapterFactory, CodecInfoProvider, LocaleProvider {

    /**
     * Fixes kind at 4, which is not one of queryTemporal's numbered branches, so that method takes
     * its nano-of-day fallback.
     */
    constructor(context: Context) : this(4, false) {
        context.applicationContext
    }

    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            15 -> {
                val intCache = IntCache(16)
                val longField = LongTable.EMPTY
                val byteArrayPool = ObjectPool()
            }
            else -> {
                val defaultDispatch = Collections.defaultValue
                val ioDispatch = SourceKey.instance
            }
        }
    }

    /**
     * Locale.forLanguageTag does not throw on a malformed tag and yields the undetermined locale
     * instead, so this method only logs and still returns that locale. An underscore-separated tag
     * such as "en_US" is one example that logs. A null tag throws from forLanguageTag before the
     * check.
     */
    override fun parseLanguageTag(languageTag: String?): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        if (locale.toLanguageTag() == "und") {
            Log.e(
                "Locale",
                "The language tag " + languageTag + " is not well-formed. Locale is resolved to Undetermined."
                        + " Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'."
            )
        }
        return locale
    }

    /**
     * Returns null exactly when getSessionType would return 0. Otherwise it builds a new handler
     * and adapter on every call, with nothing cached between calls.
     */
    override fun acquireSession(request: SessionRequest, lookup: TaskMetaLookup): Adapter? {
        if (lookup.sessionData == null) return null
        val n = SessionHandler(SessionState(), 6001)
        return Adapter(18, n)
    }

    @Throws(IOException::class)
    override fun createAdapter(config: CodecConfig): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            codec = createMediaCodec(config)
            Trace.beginSection("configureCodec")
            codec.configure(config.format, config.surface, config.crypto, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return CodecWrapper(codec)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    /**
     * Always a one-entry list holding the JVM default locale at the time of the call.
     */
    override fun getCurrent(): LocaleList {
        return LocaleList(listOf(LocaleItem(Locale.getDefault())))
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun getSessionType(lookup: TaskMetaLookup): Int {
        return if (lookup.sessionData != null) 1 else 0
    }

    override fun preacquireSession(request: SessionRequest, lookup: TaskMetaLookup): SessionResult {
        return SessionResult.EMPTY
    }

    override fun prepare() {
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri?, stream: DataSource?): Any? {
        val reader = BufferedReader(InputStreamReader(stream))
        val line = reader.readLine()
        return PlaylistParser.parseLine(line)
    }

    override fun isFeatureRequired(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun attachLooper(looper: Looper?, listener: LooperListener?) {
    }

    /**
     * Returns true only for the secure-playback feature combined with the AVC video MIME type. For
     * example, secure playback with HEVC, or any other feature with AVC, returns false. The
     * capabilities argument is not consulted.
     */
    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        if (feature == MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback) {
            return mimeType == MediaFormat.MIMETYPE_VIDEO_AVC
        }
        return false
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun release() {
    }

    /**
     * Needs a non-null temporal, because every branch dereferences it with !! and a null throws
     * NullPointerException. Each branch returns null when the field or query it needs is absent.
     */
    fun queryTemporal(temporal: TemporalAccessor?): Any? {
        when (kind) {
            18 -> {
                // Queries the zone id and casts the result to ChronoDate. A ChronoPeriod result is
                // treated as absent and becomes null.
                val TemporalQuery = temporal!!.query(ChronoQueries.ZONE_ID) as ChronoDate?
                return if (TemporalQuery == null || TemporalQuery is ChronoPeriod) {
                    null
                } else {
                    TemporalQuery
                }
            }

            21 -> {
                // Kinds 21 to 23 pass this object itself as the query. The result is cast to the
                // branch's type, so a value of another type throws ClassCastException.
                return temporal!!.query(this) as ChronoDate?
            }

            22 -> {
                return temporal!!.query(this) as ChronoZone?
            }

            23 -> {
                return temporal!!.query(this) as TemporalField?
            }

            24 -> {
                // Prefers the zone id and falls back to the offset only when no zone id is
                // available.
                val isoChronology = temporal!!.query(ChronoQueries.ZONE_ID)
                if (isoChronology == null) {
                    val zone = temporal!!.query(ChronoQueries.OFFSET)
                    return zone
                } else {
                    return isoChronology
                }
            }

            25 -> {
                // Turns the offset-seconds field into a period. For example, 3600 gives
                // ChronoPeriod.ofTotalSeconds(3600).
                if (temporal!!.isSupported(ChronoFieldType.OFFSET_SECONDS)) {
                    val totalSeconds = temporal!!.get(ChronoFieldType.OFFSET_SECONDS)
                    return ChronoPeriod.ofTotalSeconds(totalSeconds)
                } else {
                    return null
                }
            }

            26 -> {
                // Epoch day 0 maps to the first calendar day of the epoch, and negative values
                // count days before it.
                if (temporal!!.isSupported(ChronoFieldType.EPOCH_DAY)) {
                    val epochDay = temporal.getLong(ChronoFieldType.EPOCH_DAY)
                    return CalendarDay.ofEpochDay(epochDay)
                } else {
                    return null
                }
            }

            else -> {
                // Handles every kind not listed above, including 4 from the Context constructor.
                if (temporal!!.isSupported(ChronoFieldType.NANO_OF_DAY)) {
                    val nanoOfDay = temporal.getLong(ChronoFieldType.NANO_OF_DAY)
                    return LocalTime.ofNanoOfDay(nanoOfDay)
                } else {
                    return null
                }
            }
        }
    }

    companion object {
        // True when the part after the last separator is not blank.
        @JvmStatic
        fun hasHost(path: FilePath): Boolean {
            val hostnameResolver = HostRegistry.defaultPath
            var bytes = path.bytes
            // The alternate separator is searched only when the primary one is absent. The primary
            // separator therefore wins even if an alternate separator appears after it.
            var index = bytes.lastIndexOf(UrlFactory.separator)
            if (index == -1) {
                index = path.bytes.lastIndexOf(UrlFactory.altSeparator)
            }
            if (index != -1) {
                bytes = bytes.substring(index + 1)
            } else if (path.volumeLetter() != null && bytes.size == 2) {
                bytes = ByteString.EMPTY
            }
            return !bytes.utf8().isBlank()
        }

        @JvmStatic
        fun createTypeface(name: String?, fontStyle: FontStyle, style: Int): Typeface {
            val t = fontStyle == FontStyle.NORMAL && (name == null || name.isEmpty()) && style == 0
            if (t) {
                return Typeface.DEFAULT
            } else {
                val characterSpec = if (name == null) Typeface.DEFAULT else Typeface.create(
                    name,
                    Typeface.NORMAL
                )
                val italic = style == Typeface.BOLD
                return Typeface.create(characterSpec, fontStyle.weight, italic)
            }
        }

        @JvmStatic
        fun createTypefaceFromStyle(name: String?, fontStyle: FontStyle, style: Int): Typeface {
            val t = fontStyle == FontStyle.NORMAL && (name == null || name.isEmpty()) && style == 0
            if (t) {
                return Typeface.DEFAULT
            } else {
                val flags = AudioPlayer.toTypefaceStyle(fontStyle, style)
                return if (name == null || name.isEmpty()) Typeface.defaultFromStyle(flags) else Typeface.create(
                    name,
                    flags
                )
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createMediaCodec(config: CodecConfig): MediaCodec {
            val name = config.codecInfo.name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun decodeBase64(text: String): ByteString? {
            val fieldTable = Base64.MAP
            var end = text.length
            while (end > 0) {
                val c = text[end - 1]
                if (c == '=' || c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    end = end - 1
                } else break
            }

            // This is an upper bound: whitespace inside the text takes up length but yields no
            // bits. Long arithmetic keeps end * 6 from overflowing Int on very long input. For
            // example, "TWE=" trims to 3 chars, and 3 * 6 / 8 gives 2 bytes.
            val outByteCount = (end * 6L / 8L).toInt()
            val out = ByteArray(outByteCount)
            var outCount = 0
            var accumulator = 0
            var bits = 0
            var charCount = 0
            for (i in 0 until end) {
                val c = text[i]
                val base64bits: Int
                if (c in 'A' .. 'Z') {
                    base64bits = c.code - 'A'.code
                } else if (c in 'a' .. 'z') {
                    base64bits = c.code - 'a'.code + 26
                } else if (c in '0' .. '9') {
                    base64bits = c.code - '0'.code + 52
                } else if (c == '+' || c == '-') {
                    base64bits = 62
                } else if (c == '/' || c == '_') {
                    base64bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    continue
                } else {
                    return null
                }
                // Only the low bits + 8 bits of the accumulator are ever read, so high bits
                // shifted out of the Int do no harm. For "TWE", a byte is emitted after the 2nd
                // char (12 bits, 4 left) and after the 3rd (10 bits, 2 left).
                accumulator = accumulator shl 6 or base64bits
                charCount++
                bits += 6
                if (bits >= 8) {
                    bits -= 8
                    out[outCount++] = (accumulator shr bits and 0xff).toByte()
                }
            }

            // A single leftover character cannot encode a whole byte.
            if (charCount % 4 == 1) return null

            // A trimmed copy is made only when inner whitespace left the output shorter than the
            // estimate.
            val result = if (outCount == out.size) out else out.copyOf(outCount)
            return ByteString(result)
        }

        @JvmStatic
        fun decodeHex(text: String): ByteString {
            require(text.length % 2 == 0) { "Unexpected hex string: $text" }

            val result = ByteArray(text.length / 2)
            for (i in result.indices) {
                val d1 = app.io.internal.decodeHexDigit(text[i * 2]) shl 4
                val d2 = app.io.internal.decodeHexDigit(text[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun encodeUtf8(text: String): ByteString {
            // Stores the source string in the utf8 field next to the encoded bytes.
            val byteString = ByteString(text.toByteArray(Charsets.UTF_8))
            byteString.utf8 = text
            return byteString
        }

        @JvmStatic
        fun toPath(s: String): FilePath {
            val separator = UrlFactory.separator
            val buffer = Buffer()
            buffer.writeUtf8(s)
            return UrlFactory.parsePath(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): FilePath {
            val urlJavaType = FilePath.directorySeparator
            return toPath(file.toString())
        }

        @JvmStatic
        fun toByteString(bs: ByteArray): ByteString {
            val companion = ByteString.EMPTY
            Util.checkOffsetAndCount(bs.size, 0, bs.size)
            val copy = bs.copyOfRange(0, bs.size)
            return ByteString(copy)
        }
    }
}
