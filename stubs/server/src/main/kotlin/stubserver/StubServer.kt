// The small working replacement of the app's backend, which can't be had. It runs on this machine
// only (127.0.0.1), serves every endpoint that ApiService, HtmlApi and the app's other URLs reach,
// keeps what it is sent (in memory, and in dataDir) and computes its answers from that.
// Start it with `mvn -q -pl stubs/server exec:java` (after a build), or in-process with
// `StubServer(port = 0).start()` and point the app at `baseUrl` (the API lives under baseUrl + "api/").
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.time.Clock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One study log as the app uploaded it (s/uploadstudylog), with its "data" part inflated. */
data class StudyLog(
    val stid: Int, val logType: String, val taskDate: String, val isRelearn: Int, val taskFinal: Int,
    val stars: Int, val startTsp: Long, val voiceFileName: String, val data: JsonElement,
    val receivedAt: Long, val file: File,
)

/** A crash log sent with sms/uploadcrashlog, also written to [file]. */
data class CrashLog(val stid: Int, val text: String, val receivedAt: Long, val file: File)

/** A file sent with s/uploadmedia, written to [file]. */
data class MediaFile(val stid: Int, val name: String, val contentType: String, val size: Long, val receivedAt: Long, val file: File)

class StubServer(port: Int = 8765, dataDir: File? = null) {
    private val requestedPort = port
    /** Where logs, media and state.json go: the given folder, or a fresh temp folder. */
    val dataDir: File = (dataDir ?: Files.createTempDirectory("qiantu-stub").toFile()).apply { mkdirs() }
    /** Newest and lowest app version, sent by sms/refrashstudentandver (minVersionCode above the app's forces an upgrade). */
    @Volatile var versionCode: Int = 0
    @Volatile var minVersionCode: Int = 0
    @Volatile var versionName: String = "1.0"
    @Volatile var apkFileName: String = "qiantu.apk"
    @Volatile var upgradeComment: String = "修复若干问题"
    /** The server's notion of today (task dates, sync dates); tests may fix it. */
    @Volatile var clock: Clock = Clock.systemDefaultZone()
    /** Test hook: the next today's task goes out with one byte flipped after its X-CRC32 was computed. */
    @Volatile var corruptNextTodayTask: Boolean = false

    internal val backend = Backend(this)
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null

    /** The bound port once started (useful with port 0), else the requested one. */
    val port: Int get() = http?.address?.port ?: requestedPort
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): StubServer = apply {
        check(http == null) { "already started" }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        val executor = Executors.newFixedThreadPool(8)
        server.executor = executor
        server.createContext("/") { ex -> handle(ex) }
        server.start()
        http = server; pool = executor
        println("Stub server listening on $baseUrl (data in $dataDir)")
    }

    fun stop() {
        http?.stop(0); pool?.shutdownNow()
        http = null; pool = null
    }

    /** The last SMS code issued for [phone], or null. */
    fun lastSmsCode(phone: String): String? = synchronized(backend) { backend.sms[phone]?.first }
    fun receivedStudyLogs(stid: Int? = null): List<StudyLog> = synchronized(backend) { backend.logs.filter { stid == null || it.stid == stid } }
    fun receivedCrashLogs(): List<CrashLog> = synchronized(backend) { backend.crashes.toList() }
    fun receivedMediaFiles(): List<MediaFile> = synchronized(backend) { backend.media.toList() }
    /** The word sets last stored for a student (from setstudentkbnewword(s)by...), as JSON. */
    fun wordSets(stid: Int): List<JsonElement> = synchronized(backend) { backend.students[stid]?.wordSets?.toList() ?: emptyList() }
    /** A student as LoginInfo JSON (name, code, phone, counts, switches ...), or null. */
    fun student(stid: Int): JsonElement? = synchronized(backend) { backend.students[stid]?.let { backend.loginInfo(it) } }
    /** Sets what the school's side sets for a student: its study scope ("ALL" shows the profile tab). */
    fun setStudyScope(stid: Int, scope: String) = synchronized(backend) { backend.students.getValue(stid).studyScope = scope; backend.save() }
    /** Sets what a teacher sets for a student: the seed video [id] that the next today's task asks to watch (its videourl). */
    fun assignVideo(stid: Int, id: Int) = synchronized(backend) { backend.students.getValue(stid).video = id; backend.save() }

    private fun handle(ex: HttpExchange) {
        val resp = try {
            val req = parse(ex)
            synchronized(backend) { backend.route(req) }
        } catch (e: HttpError) {
            jsonResp(buildJsonObject { put("detail", e.detail) }, e.status)
        } catch (e: Exception) {
            e.printStackTrace()
            jsonResp(buildJsonObject { put("detail", "服务器内部错误: ${e.message}") }, 500)
        }
        println("${ex.requestMethod} ${ex.requestURI.path} -> ${resp.status}")
        try {
            resp.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.add("Content-Type", resp.contentType)
            ex.sendResponseHeaders(resp.status, if (resp.body.isEmpty()) -1 else resp.body.size.toLong())
            if (resp.body.isNotEmpty()) ex.responseBody.use { it.write(resp.body) }
        } finally {
            ex.close()
        }
    }

    private fun parse(ex: HttpExchange): Req {
        val body = ex.requestBody.use { it.readBytes() }
        val params = LinkedHashMap<String, String>()
        ex.requestURI.rawQuery?.let { params.putAll(parseForm(it)) }
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val parts = LinkedHashMap<String, Part>()
        when {
            type.startsWith("application/x-www-form-urlencoded") -> params.putAll(parseForm(String(body, Charsets.UTF_8)))
            type.startsWith("multipart/") -> {
                val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1)
                    ?: throw HttpError(400, "multipart 缺少 boundary")
                parseMultipart(body, boundary).forEach { p ->
                    parts[p.name] = p
                    if (p.filename == null) params[p.name] = p.text
                }
            }
        }
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        return Req(ex.requestMethod.uppercase(), ex.requestURI.path, headers, params, parts, body, type)
    }
}

internal class HttpError(val status: Int, val detail: String) : Exception(detail)

internal class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

internal class Req(
    val method: String, val path: String, val headers: Map<String, String>, val params: Map<String, String>,
    val parts: Map<String, Part>, val body: ByteArray, val contentType: String,
) {
    fun header(name: String): String? = headers[name.lowercase()]
    fun p(name: String): String = params[name] ?: throw HttpError(422, "缺少参数 $name")
    fun int(name: String): Int = p(name).trim().toIntOrNull() ?: throw HttpError(422, "参数 $name 须为整数")
}

internal class Resp(val status: Int, val body: ByteArray, val contentType: String, val headers: Map<String, String> = emptyMap())

internal fun jsonResp(e: JsonElement, status: Int = 200) =
    Resp(status, e.toString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")

internal fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
    val i = it.indexOf('=')
    val k = if (i < 0) it else it.substring(0, i)
    val v = if (i < 0) "" else it.substring(i + 1)
    URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
}

private fun ByteArray.indexOf(pat: ByteArray, from: Int): Int {
    outer@ for (i in from..size - pat.size) {
        for (j in pat.indices) if (this[i + j] != pat[j]) continue@outer
        return i
    }
    return -1
}

/** Splits a multipart/form-data body into its parts (name, filename, content type, bytes). */
internal fun parseMultipart(body: ByteArray, boundary: String): List<Part> {
    val delim = "--$boundary".toByteArray(Charsets.ISO_8859_1)
    val out = ArrayList<Part>()
    var pos = body.indexOf(delim, 0)
    while (pos >= 0) {
        var start = pos + delim.size
        if (start + 1 < body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
        if (start + 1 < body.size && body[start] == '\r'.code.toByte()) start += 2
        val next = body.indexOf(delim, start)
        if (next < 0) break
        val headEnd = body.indexOf("\r\n\r\n".toByteArray(), start)
        if (headEnd in 0 until next) {
            val head = String(body, start, headEnd - start, Charsets.UTF_8)
            var end = next
            if (end >= 2 && body[end - 2] == '\r'.code.toByte() && body[end - 1] == '\n'.code.toByte()) end -= 2
            val disp = head.lines().firstOrNull { it.startsWith("content-disposition", true) } ?: ""
            val name = Regex("""\bname="([^"]*)"""").find(disp)?.groupValues?.get(1)
            val filename = Regex("""filename="([^"]*)"""").find(disp)?.groupValues?.get(1)
            val ctype = head.lines().firstOrNull { it.startsWith("content-type", true) }?.substringAfter(':')?.trim()
            if (name != null) out += Part(name, filename, ctype, body.copyOfRange(headEnd + 4, maxOf(end, headEnd + 4)))
        }
        pos = next
    }
    return out
}

/** Starts the server on the port given as first argument (default 8765; 0 picks a free one), data in the second (optional). */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8765
    val dir = args.getOrNull(1)?.let { File(it) } ?: File(System.getProperty("java.io.tmpdir"), "qiantu-stub-data")
    val server = StubServer(port, dir).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
