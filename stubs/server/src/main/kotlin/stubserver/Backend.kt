// What the stub server knows and computes: students, SMS codes, classes, textbooks and word sets,
// uploaded logs, and the answers derived from them (today's task, history, statistics).
package stubserver

import java.io.File
import java.security.SecureRandom
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull ?: ""
internal fun JsonObject.long(k: String) = str(k).let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() ?: 0L }
internal fun JsonObject.int(k: String) = long(k).toInt()
internal fun JsonObject.bool(k: String) = (this[k] as? JsonPrimitive)?.let { it.booleanOrNull ?: (it.contentOrNull == "1") } ?: false
internal fun JsonElement?.objs(): List<JsonObject> = (this as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
private fun strs(l: List<String>) = JsonArray(l.map { JsonPrimitive(it) })

internal class Student(val stid: Int) {
    var token = ""; var name = ""; var code = ""; var phone = ""; var gradecode = ""; var created = ""
    var kbcode = ""; var firstUnit = ""
    var kbWordsPerDay = 0; var pxWordsPerDay = 5; var fjWordsPerDay = 20
    var uploadRecord = false; var attendOrder = true; var maxTeacherLevel = 0; var studyScope = ""; var pxAutoPlay = 100
    var video = 0                                     // the seed video a teacher gave for the next today's task (0: none)
    val wordSets = mutableListOf<JsonObject>()
    val taskDays = sortedMapOf<String, List<String>>() // date -> log types today's task asked for
    var task: Pair<String, JsonObject>? = null        // today's task, built once a day (not persisted)

    fun toJson() = buildJsonObject {
        put("stid", stid); put("token", token); put("name", name); put("code", code); put("phone", phone)
        put("gradecode", gradecode); put("created", created); put("kbcode", kbcode); put("firstUnit", firstUnit)
        put("kbWordsPerDay", kbWordsPerDay); put("pxWordsPerDay", pxWordsPerDay); put("fjWordsPerDay", fjWordsPerDay)
        put("uploadRecord", uploadRecord); put("attendOrder", attendOrder); put("maxTeacherLevel", maxTeacherLevel)
        put("studyScope", studyScope); put("pxAutoPlay", pxAutoPlay); put("video", video); put("wordSets", JsonArray(wordSets))
        put("taskDays", JsonObject(taskDays.mapValues { strs(it.value) }))
    }

    companion object {
        fun from(o: JsonObject) = Student(o.int("stid")).apply {
            token = o.str("token"); name = o.str("name"); code = o.str("code"); phone = o.str("phone")
            gradecode = o.str("gradecode"); created = o.str("created"); kbcode = o.str("kbcode"); firstUnit = o.str("firstUnit")
            kbWordsPerDay = o.int("kbWordsPerDay"); pxWordsPerDay = o.int("pxWordsPerDay"); fjWordsPerDay = o.int("fjWordsPerDay")
            uploadRecord = o.bool("uploadRecord"); attendOrder = o.bool("attendOrder"); maxTeacherLevel = o.int("maxTeacherLevel")
            studyScope = o.str("studyScope"); pxAutoPlay = o.int("pxAutoPlay"); video = o.int("video"); wordSets += o["wordSets"].objs()
            (o["taskDays"] as? JsonObject)?.forEach { (d, v) -> taskDays[d] = (v as JsonArray).map { (it as JsonPrimitive).content } }
        }
    }
}

internal class Row(val rowID: Int, val csid: Int, val className: String, val studentNo: String, val studentClassName: String, val phone: String, var stid: Int?)
internal class SeedWord(val wid: Int, val mxid: Int, val word: String, val trans: String, val unit: JsonObject)

internal class Backend(private val server: StubServer) {
    private val dir = server.dataDir
    private val seed = Json.parseToJsonElement(javaClass.getResource("/seed.json")!!.readText()).jsonObject
    private val grades = seed["grades"].objs()
    private val textbooks = seed["textbooks"].objs()
    private val readBooks = seed["readbooks"].objs()
    private val dict = LinkedHashMap<String, SeedWord>()        // word -> first entry in the seed
    private val bookWords = LinkedHashMap<String, List<SeedWord>>() // bkcode -> words in unit order
    internal val students = LinkedHashMap<Int, Student>()
    private val rows = ArrayList<Row>()
    internal val logs = ArrayList<StudyLog>()
    internal val crashes = ArrayList<CrashLog>()
    internal val media = ArrayList<MediaFile>()
    internal val sms = HashMap<String, Pair<String, Long>>() // phone -> (code, expiry millis)
    private var nextStid = 10001
    private val rnd = SecureRandom()
    private val api = HashMap<String, Pair<String, (Req) -> Resp>>()

    init {
        var mx = 1
        for (b in textbooks) bookWords[b.str("bkcode")] = b["units"].objs().sortedBy { it.int("corder") }.flatMap { u ->
            (u["words"] as JsonArray).map { w ->
                val (word, trans) = (w as JsonArray).map { (it as JsonPrimitive).content }
                val sw = SeedWord(dict[word]?.wid ?: (dict.size + 1), mx++, word, trans, u)
                dict.putIfAbsent(word, sw); sw
            }
        }
        for (c in seed["classes"].objs()) for (r in c["roster"].objs())
            rows += Row(r.int("rowID"), c.int("csid"), c.str("className"), r.str("studentNo"), r.str("studentClassName"), r.str("phone"), null)
        load()
        registerApi()
    }

    private fun today(): LocalDate = LocalDate.now(server.clock)
    /** Dates go out and come in as the app keeps them (StorageUtils.todayDate): yyyyMMdd. */
    private fun LocalDate.ymd(): String = format(DateTimeFormatter.BASIC_ISO_DATE)
    private fun ymd(d: String): LocalDate = LocalDate.parse(d.trim(), DateTimeFormatter.BASIC_ISO_DATE)
    private fun ok(status: String) = jsonResp(buildJsonObject { put("status", status) })
    private fun on(method: String, path: String, h: (Req) -> Resp) { api[path] = method to h }

    fun route(r: Req): Resp {
        if (!r.path.startsWith("/api/")) return static(r)
        val ep = r.path.removePrefix("/api/").trimEnd('/')
        val key = if (ep.startsWith("query/download_student_all_word_history/")) "query/download_student_all_word_history/{stid}" else ep
        val (method, h) = api[key] ?: throw HttpError(404, "Not Found")
        if (method != r.method) throw HttpError(405, "Method Not Allowed")
        // Every API call that answers with a 2xx status rewrites the whole state file through
        // save(), so the in-memory maps are the only store and dataDir/state.json is a snapshot of
        // them. A handler that throws skips the save, but any change it made before throwing stays
        // in memory and is written by the next successful call.
        return h(r).also { if (it.status in 200..299) save() }
    }

    // ---------------------------------------------------------------- accounts, phones, classes
    private fun auth(r: Req): Student {
        val h = r.header("Authorization") ?: throw HttpError(401, "未登录：缺少 Authorization")
        val t = h.removePrefix("Bearer").trim()
        return students.values.firstOrNull { t.isNotEmpty() && it.token == t } ?: throw HttpError(401, "登录已失效，请重新登录")
    }

    private fun checkPhone(p: String) { if (!p.matches(Regex("1\\d{10}"))) throw HttpError(400, "手机号格式不正确") }
    private fun verify(phone: String, code: String) {
        val e = sms[phone.trim()]
        if (e == null || e.first != code.trim() || e.second < System.currentTimeMillis()) throw HttpError(400, "验证码错误或已过期")
    }
    private fun samePhone(s: Student, phone: String) { if (s.phone.isEmpty() || s.phone != phone.trim()) throw HttpError(400, "手机号与账号绑定的手机号不一致") }
    private fun gradeName(code: String) = grades.firstOrNull { it.str("gradecode") == code }?.str("gradename") ?: ""
    private fun stars(s: Student) = logs.filter { it.stid == s.stid && it.isRelearn == 0 }.sumOf { it.stars }

    fun loginInfo(s: Student) = buildJsonObject {
        put("stid", s.stid); put("code", s.code); put("name", s.name); put("token", s.token); put("phone", s.phone)
        put("starsTotal", stars(s)); put("hasSetKb", s.kbcode.isNotEmpty()); put("fjWordsPerDay", "${s.fjWordsPerDay} 个")
        put("kbWordsPerDay", s.kbWordsPerDay); put("pxWordsPerDay", s.pxWordsPerDay); put("uploadMedia", s.uploadRecord)
        put("attendOrder", s.attendOrder); put("maxTeacherLevel", s.maxTeacherLevel); put("studyScope", s.studyScope)
        put("pxAutoPlay", s.pxAutoPlay); put("gradename", gradeName(s.gradecode))
    }
    private fun byPhone(phone: String) = JsonArray(students.values.filter { phone.isNotEmpty() && it.phone == phone }.map { loginInfo(it) })

    /** names comes hex-encoded from one caller (UTF-8 bytes as hex) and plain from the other: accept both. */
    private fun decodeName(v: String): String {
        if (v.length < 2 || v.length % 2 != 0 || !v.matches(Regex("[0-9a-fA-F]+"))) return v
        val bytes = v.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val dec = Charsets.UTF_8.newDecoder()
        val text = runCatching { dec.decode(java.nio.ByteBuffer.wrap(bytes)).toString() }.getOrNull() ?: return v
        return if (text.any { it.isISOControl() }) v else text
    }

    private fun classRow(r: Row) = buildJsonObject {
        val st = r.stid?.let { students[it] }
        put("rowID", r.rowID); put("className", r.className); put("studentNo", r.studentNo)
        put("studentClassName", r.studentClassName); put("stid", r.stid); put("stname", st?.name); put("stcode", st?.code); put("phone", r.phone)
    }

    private fun registerApi() {
        on("POST", "sms/getcode") { r ->
            val phone = r.p("phone").trim(); r.p("purpose"); checkPhone(phone)
            val code = (1000 + rnd.nextInt(9000)).toString() // the app takes 4 digits
            sms[phone] = code to System.currentTimeMillis() + 10 * 60_000
            // The code is only printed to this server's console; no message goes to the phone. A
            // tester reads it there and sends it back to the endpoints that call verify(), within
            // the ten minutes set on the line above.
            println("SMS code for $phone: $code (purpose ${r.p("purpose")})")
            ok("OK")
        }
        on("POST", "sms/logintogetstudentsbyphone") { r -> verify(r.p("phone"), r.p("code")); jsonResp(byPhone(r.p("phone").trim())) }
        on("POST", "sms/loggedtogetstudentsbyphone") { r -> jsonResp(byPhone(auth(r).phone)) }
        on("POST", "sms/registerwithoutphone") { _ ->
            val s = Student(nextStid++)
            s.token = ByteArray(16).also { rnd.nextBytes(it) }.joinToString("") { "%02x".format(it) }
            s.name = "新同学${s.stid % 1000}"; s.code = s.stid.toString(); s.created = today().ymd()
            students[s.stid] = s
            jsonResp(loginInfo(s))
        }
        on("POST", "sms/linkphone") { r ->
            val s = auth(r); val phone = r.p("phone").trim(); checkPhone(phone); verify(phone, r.p("code"))
            s.phone = phone; ok("success")
        }
        on("POST", "sms/clearphone") { r ->
            val s = auth(r); samePhone(s, r.p("phone")); verify(s.phone, r.p("code")); s.phone = ""; ok("success")
        }
        on("POST", "sms/verifyoldphone") { r -> val s = auth(r); samePhone(s, r.p("phone")); verify(s.phone, r.p("code")); ok("verified") }
        on("POST", "sms/changephonenumber") { r ->
            val s = auth(r); samePhone(s, r.p("old_phone")); verify(s.phone, r.p("old_code"))
            val np = r.p("new_phone").trim(); checkPhone(np); verify(np, r.p("new_code"))
            s.phone = np; ok("success")
        }
        on("POST", "sms/exitclasswithverify") { r ->
            val s = auth(r); val csid = r.int("csid")
            if (s.phone.isNotEmpty()) samePhone(s, r.p("phone"))
            verify(r.p("phone"), r.p("code"))
            val row = rows.firstOrNull { it.stid == s.stid && (it.rowID == csid || it.csid == csid) } ?: throw HttpError(400, "你不在该班级中")
            row.stid = null; ok("success")
        }
        on("POST", "s/joinclass") { r ->
            val s = auth(r); val row = rows.firstOrNull { it.rowID == r.int("row_id") } ?: throw HttpError(404, "班级名额不存在")
            if (row.stid != null && row.stid != s.stid) throw HttpError(400, "该名额已被其他账号关联")
            if (row.phone.isNotEmpty() && row.phone != s.phone) throw HttpError(403, "该名额登记的手机号与当前账号不一致")
            if (rows.any { it.csid == row.csid && it.stid == s.stid && it !== row }) throw HttpError(400, "你已在该班级中")
            row.stid = s.stid; ok("success")
        }
        on("GET", "s/getstudentclasses") { r ->
            val s = auth(r)
            jsonResp(JsonArray(rows.filter { it.stid == s.stid || (s.phone.isNotEmpty() && it.phone == s.phone) }.map { classRow(it) }))
        }
        on("POST", "sms/changename") { r ->
            val s = auth(r); val v = decodeName(r.p("names")).trim()
            if (v.isEmpty() || v.length > 20) throw HttpError(400, "姓名或编号须为 1 到 20 个字符")
            when (r.p("types").lowercase()) {
                "name" -> s.name = v
                "code" -> { if (students.values.any { it !== s && it.code == v }) throw HttpError(400, "该编号已被使用"); s.code = v }
                else -> throw HttpError(400, "types 须为 Name 或 Code")
            }
            ok("success")
        }
        on("GET", "sms/setstudentgradecode") { r ->
            val s = auth(r); val g = r.p("gradecode")
            if (gradeName(g).isEmpty()) throw HttpError(400, "年级不存在"); s.gradecode = g; ok("success")
        }
        on("GET", "sms/getgrades") { r -> auth(r); jsonResp(JsonArray(grades)) }
        on("POST", "sms/refrashstudentandver") { r ->
            val s = auth(r)
            jsonResp(buildJsonObject {
                put("studnetName", s.name); put("studentCode", s.code); put("starsTotal", stars(s)); put("phone", s.phone)
                put("fjWordsPerDay", "${s.fjWordsPerDay} 个"); put("kbWordsPerDay", s.kbWordsPerDay); put("pxWordsPerDay", s.pxWordsPerDay)
                put("vercode", server.versionCode); put("filename", server.apkFileName); put("alterurl", server.baseUrl + "apk/" + server.apkFileName)
                put("altercomment", server.upgradeComment); put("minvercode", server.minVersionCode); put("vername", server.versionName)
                put("maxTeacherLevel", s.maxTeacherLevel); put("studyScope", s.studyScope); put("pxAutoPlay", s.pxAutoPlay); put("gradename", gradeName(s.gradecode))
            })
        }
        on("POST", "sms/setuploadrecord") { r -> auth(r).uploadRecord = r.int("yesorno") != 0; ok("success") }
        on("POST", "sms/setattendorders") { r -> auth(r).attendOrder = r.int("yesorno") != 0; ok("success") }
        on("POST", "sms/setkbwordperday") { r ->
            val s = auth(r); val count = r.int("count"); val phone = r.params["phone"].orEmpty().trim()
            if (s.phone.isNotEmpty()) { samePhone(s, phone); verify(phone, r.params["code"].orEmpty()) }
            else if (phone.isNotEmpty()) verify(phone, r.params["code"].orEmpty())
            if (count !in 0..500) throw HttpError(400, "每日单词数须在 0 到 500 之间")
            when (r.p("types").uppercase()) {
                "KB" -> { if (count < 1) throw HttpError(400, "每日新单词数至少为 1"); s.kbWordsPerDay = count }
                "PX" -> s.pxWordsPerDay = count
                "FJ" -> s.fjWordsPerDay = count
                else -> throw HttpError(400, "types 须为 KB、PX 或 FJ")
            }
            s.task = null; ok("success")
        }
        on("POST", "sms/uploadcrashlog") { r ->
            val s = auth(r)
            val text = r.params["crashlog"] ?: if (r.contentType.startsWith("text/")) String(r.body, Charsets.UTF_8) else r.p("crashlog")
            val now = System.currentTimeMillis()
            val f = File(dir, "crashlogs/${s.stid}_$now.txt").apply { parentFile.mkdirs(); writeText(text) }
            crashes += CrashLog(s.stid, text, now, f); ok("success")
        }
        on("POST", "s/uploadmedia") { r ->
            val s = auth(r)
            val part = r.parts["file"] ?: r.parts.values.firstOrNull { it.filename != null } ?: throw HttpError(422, "缺少文件 file")
            val name = File(part.filename ?: "upload.bin").name.replace(Regex("[^\\w.\\-]"), "_")
            val f = File(dir, "media/${s.stid}/$name").apply { parentFile.mkdirs(); writeBytes(part.bytes) }
            media += MediaFile(s.stid, name, part.contentType ?: "application/octet-stream", part.bytes.size.toLong(), System.currentTimeMillis(), f)
            ok("success")
        }
        on("POST", "s/uploadstudylog") { r -> uploadStudyLog(auth(r), r) }
        on("POST", "s/gettodaytask") { r ->
            Media.zlibResp(task(auth(r)).toString(), crc = true).also {
                // The server's corruptNextTodayTask flag damages exactly one response. It adds one
                // to the byte in the middle of the compressed body, after the CRC was computed,
                // then clears the flag, so later calls come back intact.
                if (server.corruptNextTodayTask) { server.corruptNextTodayTask = false; it.body[it.body.size / 2] = it.body[it.body.size / 2].inc() }
            }
        }
        on("GET", "s/downloadtodaymediazip") { r ->
            val t = task(auth(r))
            val words = listOf("wordCheckList", "reviewList", "wordsList", "pxList", "spotList")
                .flatMap { Json.parseToJsonElement(t.str(it).ifEmpty { "[]" }).objs().map { w -> w.str("word") } }.filter { it.isNotBlank() }.toSortedSet()
            // Each word's audio is Media.silentMp3 output rather than a recording. The entry path
            // is the word's first letter, then the lowercased word with .mp3, the same shape that
            // static() serves under /audio/.
            val entries = words.associate { w -> "${w.first().lowercaseChar()}/${w.lowercase()}.mp3" to Media.silentMp3(w) }
            Resp(200, Media.zip(entries), "application/zip")
        }
        on("GET", "s/getvideos") { r ->
            auth(r); val t = r.int("types").toString()
            val vs = seed["videos"].objs().filter { it.str("types") == t || t == "0" }.sortedBy { it.int("orders") }.map { v ->
                JsonObject(v + mapOf("url" to JsonPrimitive("${server.baseUrl}media/video/${v.int("id")}.mp4"),
                    "thumb" to JsonPrimitive("${server.baseUrl}media/thumb/${v.int("id")}.jpg")))
            }
            Media.zlibResp(JsonArray(vs).toString())
        }
        on("GET", "s/getbookplan") { r ->
            val s = auth(r); val done = readDone(s)
            jsonResp(JsonArray(readBooks.mapIndexed { i, b ->
                buildJsonObject { put("orders", i + 1); put("bkcode", b.str("code")); put("bkcodeCN", b.str("codeCN")); put("bkname", b.str("name")); put("finished", b.str("code") in done) }
            }))
        }
        on("GET", "s/gettipswords") { _ -> jsonResp(buildJsonObject { put("dailyWords", seed["dailyWords"]!!); put("tips", seed["tips"]!!) }) }
        on("GET", "sms/getStudentKbcode") { r ->
            val s = auth(r)
            jsonResp(buildJsonObject { put("bkcode", s.kbcode); put("bkname", textbooks.firstOrNull { it.str("bkcode") == s.kbcode }?.str("bkname") ?: "") })
        }
        on("GET", "sms/getunitslist") { r ->
            auth(r)
            Media.zlibResp(JsonArray(textbooks.flatMap { b ->
                b["units"].objs().sortedBy { it.int("corder") }.map { u ->
                    buildJsonObject {
                        put("bkcode", b.str("bkcode")); put("bklevel", b.int("bklevel")); put("bkname", b.str("bkname")); put("publisher", b.str("publisher"))
                        put("cid", u.int("cid")); put("ccode", u.str("ccode")); put("cname", u.str("cname")); put("corder", u.int("corder"))
                        put("count", (u["words"] as JsonArray).size); put("publisherOrder", b.int("publisherOrder"))
                    }
                }
            }).toString())
        }
        on("POST", "sms/setstudentkbnewwordbybkcode") { r -> jsonResp(JsonArray(setBook(auth(r), r.p("bkcode"), r.p("firstChapter")))) }
        on("POST", "sms/setstudentkbnewwordsbywordslist") { r ->
            val s = auth(r); val part = r.parts["data"] ?: throw HttpError(422, "缺少 data")
            val list = runCatching { Json.parseToJsonElement(String(Media.inflate(part.bytes), Charsets.UTF_8)) }.getOrNull() as? JsonArray
                ?: throw HttpError(400, "data 须为压缩的 JSON 单词列表")
            val sets = list.objs()
            if (sets.size != list.size || sets.any { it.str("word").isEmpty() || it["wid"] == null || it["ccode"] == null }) throw HttpError(400, "单词列表格式不正确")
            s.wordSets.clear(); s.wordSets += sets
            sets.minByOrNull { it.int("orders") }?.let { first ->
                s.firstUnit = first.str("ccode")
                if (s.kbcode.isEmpty()) s.kbcode = textbooks.firstOrNull { b -> b["units"].objs().any { it.str("ccode") == s.firstUnit } }?.str("bkcode") ?: ""
            }
            s.task = null; ok("success")
        }
        on("GET", "sms/getstudentkbnewwords") { r -> val s = auth(r); jsonResp(JsonArray(withLearned(s, s.wordSets))) }
        // The words the student skipped (ignored in its word set), one per line.
        on("POST", "sms/get_word_know") { r -> jsonResp(JsonPrimitive(auth(r).wordSets.filter { it.bool("ignored") }.joinToString("\n") { it.str("word") })) }
        on("GET", "query/download_student_incremental_data") { r -> jsonResp(historyData(auth(r), r.params["last_sync_date"].orEmpty())) }
        on("GET", "query/download_stats") { r -> jsonResp(stats(auth(r))) }
        on("GET", "query/person_compensate_data") { r -> jsonResp(compensate(auth(r))) }
        on("GET", "query/download_student_all_word_history/{stid}") { r ->
            auth(r)
            val st = r.path.substringAfterLast('/').toIntOrNull()?.let { students[it] } ?: throw HttpError(404, "学生不存在")
            jsonResp(JsonArray(learned(st).filterValues { it != UNKNOWN }.entries.sortedWith(compareBy({ it.value }, { it.key }))
                .map { strs(listOf(it.value, it.key)) }))
        }
    }

    // ---------------------------------------------------------------- textbook and word sets
    private fun setBook(s: Student, bkcode: String, first: String): List<JsonObject> {
        val words = bookWords[bkcode] ?: throw HttpError(404, "课本不存在")
        val units = words.map { it.unit.str("ccode") }.distinct()
        val start = units.indexOf(first)
        if (start < 0) throw HttpError(400, "起始单元不在该课本中")
        val old = if (s.kbcode == bkcode) s.wordSets.associateBy { it.int("wid") } else emptyMap()
        val offset = if (bkcode.contains("GK")) 1_000_000 else 0
        val after = words.filter { units.indexOf(it.unit.str("ccode")) >= start }
        val orders = (after + (words - after.toSet())).withIndex().associate { (i, w) -> w.mxid to i + 1 + if (i < after.size) 0 else offset }
        s.kbcode = bkcode; s.firstUnit = first; s.task = null
        s.wordSets.clear()
        s.wordSets += words.map { w ->
            val o = old[w.wid]
            buildJsonObject {
                put("cid", w.unit.int("cid")); put("ccode", w.unit.str("ccode")); put("cname", w.unit.str("cname")); put("mxid", w.mxid)
                put("wid", w.wid); put("word", w.word); put("learned", false); put("orders", orders[w.mxid]!!)
                put("px", o?.bool("px") ?: false); put("ignored", o?.bool("ignored") ?: false); put("strongpxed", o?.bool("strongpxed") ?: false)
            }
        }
        return withLearned(s, s.wordSets)
    }

    private fun withLearned(s: Student, sets: List<JsonObject>): List<JsonObject> {
        val l = learned(s)
        return sets.map { JsonObject(it + ("learned" to JsonPrimitive(it.bool("learned") || it.str("word") in l))) }
    }

    // ---------------------------------------------------------------- study logs and what follows from them
    private fun uploadStudyLog(s: Student, r: Req): Resp {
        val type = r.p("logtype").trim().uppercase()
        if (type !in setOf("CHECK", "SELECT", "REVIEW", "READ", "PX", "SPOT", "VIDEO")) throw HttpError(400, "未知的 logtype: $type")
        val date = r.p("taskdate").trim()
        runCatching { ymd(date) }.getOrElse { throw HttpError(400, "taskdate 须为 yyyyMMdd") }
        val raw = (r.parts["data"] ?: throw HttpError(422, "缺少 data")).bytes
        val text = String(Media.inflate(raw), Charsets.UTF_8)
        val data = runCatching { Json.parseToJsonElement(text) }.getOrNull() as? JsonArray ?: throw HttpError(400, "data 须为压缩的 JSON 列表")
        fun n(k: String) = r.params[k]?.trim()?.toLongOrNull() ?: 0L
        val now = System.currentTimeMillis()
        val f = File(dir, "studylogs/${s.stid}/${date}_${type}_$now.json").apply { parentFile.mkdirs(); writeText(text) }
        logs += StudyLog(s.stid, type, date, n("isrelearn").toInt(), n("taskFinal").toInt(), n("stars").toInt(), n("startTsp"),
            r.params["voiceFileName"].orEmpty(), data, now, f)
        return ok("success")
    }

    private fun logsOf(s: Student) = logs.filter { it.stid == s.stid }

    /** word -> date first learned as a new word (a SELECT upload, not a relearn); UNKNOWN when only flagged learned. */
    private fun learned(s: Student): Map<String, String> {
        val m = HashMap<String, String>()
        for (l in logsOf(s)) if (l.logType == "SELECT" && l.isRelearn == 0) for (w in l.data.objs())
            if (w.str("word").isNotEmpty() && (w.str("newKb").isNotEmpty() || w.str("newFj").isNotEmpty()) && (m[w.str("word")] ?: "9") > l.taskDate) m[w.str("word")] = l.taskDate
        for (ws in s.wordSets) if (ws.bool("learned")) m.putIfAbsent(ws.str("word"), UNKNOWN)
        return m
    }

    /** Words whose latest check or spot check before [day] was wrong. */
    private fun wrongWords(s: Student, day: String): Set<String> {
        val last = HashMap<String, Boolean>()
        for (l in logsOf(s).filter { it.taskDate < day && (it.logType == "CHECK" || it.logType == "SPOT") }.sortedBy { it.taskDate })
            for (w in l.data.objs()) last[w.str("word")] = if (l.logType == "CHECK") w.bool("correct") else w.str("transCorrect") == w.str("transSelect")
        return last.filterValues { !it }.keys
    }

    private fun pxRight(s: Student, day: String) = logsOf(s).filter { it.logType == "PX" && it.taskDate < day }
        .flatMap { l -> l.data.objs().filter { w -> w["pxLog"].objs().any { it.bool("isRight") } }.map { it.str("word") } }.toSet()

    private fun readDone(s: Student, before: String = "9") = logsOf(s).filter { it.logType == "READ" && it.isRelearn == 0 && it.taskDate < before }.flatMap { l -> l.data.objs().map { it.str("code") } }.toSet()

    private fun wordJson(word: String, types: String, i: Int, due: Int = 0, ivl: Int = 0, newKb: String = "", newPx: Boolean = false) = buildJsonObject {
        val d = dict[word]
        put("word", word); put("types", types); put("swordId", d?.wid ?: 0); put("trans", d?.trans ?: ""); put("due", due); put("ivl", ivl)
        put("newPx", newPx); put("newFj", ""); put("newKb", newKb); put("orders", i + 1); put("turns", 1)
    }

    /** Today's task for [s]: built from the textbook, first unit, daily counts and what was studied; fixed for the day once built. */
    private fun task(s: Student): JsonObject {
        val today = today(); val ts = today.ymd()
        s.task?.let { if (it.first == ts) return it.second }
        if (s.kbcode.isEmpty() || s.wordSets.isEmpty()) throw HttpError(400, "请先选择课本和起始单元")
        val learned = learned(s)
        val sets = s.wordSets.filter { !it.bool("ignored") }.sortedBy { it.int("orders") }
        val fresh = sets.filter { (learned[it.str("word")] ?: "9") >= ts }.take(s.kbWordsPerDay).map { it.str("word") }
        val wrong = wrongWords(s, ts)
        val age = { d: String -> ChronoUnit.DAYS.between(ymd(d), today).toInt() }
        val due = learned.filter { (w, d) -> d != UNKNOWN && d < ts && (age(d) in INTERVALS || w in wrong) }.entries.sortedBy { it.value }
        val review = if (s.fjWordsPerDay > 0) due.take(s.fjWordsPerDay) else due
        val check = learned.filterValues { it == today.minusDays(1).ymd() }.keys.sorted()
        val pxDone = pxRight(s, ts)
        val px = sets.filter { it.bool("px") && it.str("word") !in pxDone }.take(s.pxWordsPerDay).map { it.str("word") }
        val rng = Random(s.stid * 31L + today.toEpochDay())
        val spot = learned.filter { it.value != UNKNOWN && age(it.value) >= 2 }.keys.sorted().shuffled(rng).take(5)
        val read = readDone(s, ts)
        val book = readBooks.firstOrNull { it.str("code") !in read }
        val allTrans = dict.values.map { it.trans }.distinct()
        val lists = linkedMapOf(
            "CHECK" to check.map { w -> buildJsonObject { put("word", w); put("swordId", dict[w]?.wid ?: 0); put("trans", dict[w]?.trans ?: ""); put("dateCount", 1) } },
            "REVIEW" to review.mapIndexed { i, (w, d) -> wordJson(w, "FJ", i, due = age(d), ivl = age(d)) },
            "SELECT" to fresh.mapIndexed { i, w -> wordJson(w, "KB", i, newKb = s.kbcode) },
            "PX" to px.mapIndexed { i, w -> wordJson(w, "PX", i, newPx = w !in pxDone) },
            "SPOT" to spot.map { w ->
                val t = dict[w]?.trans ?: ""
                buildJsonObject {
                    put("word", w); put("swordId", dict[w]?.wid ?: 0); put("transCorrect", t); put("origin", dict[w]?.unit?.str("cname") ?: "")
                    put("options", strs((allTrans.filter { it != t }.shuffled(rng).take(3) + t).shuffled(rng)))
                }
            },
            "READ" to listOfNotNull(book).map { b ->
                buildJsonObject {
                    put("order", 1); put("code", b.str("code")); put("codeCN", b.str("codeCN")); put("name", b.str("name")); putJsonArray("log") {}
                    put("text", b.str("text")); put("trans", b.str("trans")); put("finished", false); put("newWords", b["newWords"]!!)
                    put("quizzes", JsonArray(b["quizzes"].objs().mapIndexed { i, q ->
                        JsonObject(q + mapOf("id" to JsonPrimitive(i + 1), "type" to JsonPrimitive(q.str("types")), "order" to JsonPrimitive(i + 1),
                            "answer" to strs(listOf(q.str("correctAnswer")))))
                    })); putJsonArray("readLog") {}
                }
            },
        )
        s.taskDays[ts] = lists.filterValues { it.isNotEmpty() }.keys.toList()
        fun enc(k: String) = lists[k]!!.let { if (it.isEmpty()) "" else JsonArray(it).toString() }
        val t = buildJsonObject {
            put("dates", ts); put("todue", due.size)
            put("wordCheckList", enc("CHECK")); put("reviewList", enc("REVIEW")); put("wordsList", enc("SELECT"))
            put("pxList", enc("PX")); put("spotList", enc("SPOT")); put("booksList", enc("READ"))
            put("expire", today.plusDays(1).atStartOfDay(server.clock.zone).toInstant().toEpochMilli() - 1)
            put("duration", 20L * (check.size + review.size + fresh.size + px.size + spot.size) + if (book != null) 300 else 0)
            put("videourl", seed["videos"].objs().firstOrNull { it.int("id") == s.video }?.let { "${server.baseUrl}media/video/${it.int("id")}.mp4" } ?: "")
        }
        s.task = ts to t
        return t
    }

    private fun spend(start: Long, end: Long): Pair<Double, String> {
        if (start <= 0 || end <= 0 || end < start) return 0.0 to "0"
        val ms = end - start
        return if (ms > 60000) 60.0 to ">60" else ms / 1000.0 to "%.1f".format(java.util.Locale.ROOT, ms / 1000.0)
    }

    private class Rows { val history = ArrayList<JsonObject>(); val review = ArrayList<JsonObject>(); val read = ArrayList<JsonObject>(); val quiz = ArrayList<JsonObject>() }

    /** The rows the app's history tables hold (history, review, readlog, quizlog), from the uploaded logs kept by [keep]. */
    private fun rows(s: Student, keep: (String) -> Boolean): Rows {
        val out = Rows()
        learned(s).filterValues { it != UNKNOWN && keep(it) }.entries.sortedWith(compareBy({ it.value }, { it.key }))
            .forEach { (w, d) -> out.history += buildJsonObject { put("word", w); put("fjkbpx", "KB"); put("dates", d) } }
        for (l in logsOf(s).filter { keep(it.taskDate) }) {
            val prefix = if (l.isRelearn != 0) "强化复习" else ""
            fun add(word: String, turns: Int, right: Boolean, start: Long, end: Long, difficult: String = "", voice: String = "") {
                val (sec, sp) = spend(start, end)
                out.review += buildJsonObject {
                    put("word", word); put("turns", turns); put("isright", if (right) 1 else 0); put("types", l.logType); put("dates", l.taskDate)
                    put("start", start); put("seconds", sec); put("spend", sp); put("difficult", difficult); put("voicefile", voice); put("prefix", prefix)
                }
            }
            when (l.logType) {
                "SELECT", "REVIEW", "PX" -> for (w in l.data.objs()) {
                    val key = mapOf("SELECT" to "selectLog", "REVIEW" to "reviewLog", "PX" to "pxLog")[l.logType]!!
                    for (e in w[key].objs()) add(w.str("word"), e.int("turns"),
                        when (l.logType) { "SELECT" -> e.str("transCorrect") == e.str("transSelect"); "PX" -> e.bool("isRight"); else -> true },
                        e.long("start"), e.long("finishClick"), e.str("difficult"), e.str("voiceFile"))
                }
                "CHECK", "SPOT" -> {
                    var prev = l.startTsp
                    for (w in l.data.objs()) {
                        val end = w.long("endTsp")
                        add(w.str("word"), 1, if (l.logType == "CHECK") w.bool("correct") else w.str("transCorrect") == w.str("transSelect"), prev, end)
                        if (end > 0) prev = end
                    }
                }
                "READ" -> for (b in l.data.objs()) {
                    val qs = b["quizzes"].objs()
                    val qEnd = { q: JsonObject -> q.long("").takeIf { it > 0 } ?: q.long("endTsp") }
                    out.read += buildJsonObject {
                        put("dates", l.taskDate); put("code", b.str("code")); put("codeCN", b.str("codeCN")); put("name", b.str("name"))
                        put("start", l.startTsp); put("endtsp", qs.maxOfOrNull(qEnd)?.takeIf { it > 0 } ?: l.receivedAt); put("voicefile", l.voiceFileName)
                    }
                    for (q in qs) out.quiz += buildJsonObject {
                        put("dates", l.taskDate); put("bkcode", b.str("code")); put("question", q.str("question")); put("types", q.str("types"))
                        put("options", q["options"].let { o -> (o as? JsonArray)?.joinToString("|") { (it as JsonPrimitive).content } ?: "" })
                        put("correctanswer", q.str("correctAnswer")); put("youranswer", q.str("studentAnswer"))
                        put("iscorrect", if (q.bool("isCorrect") || q.bool("correct") || (q.str("studentAnswer").isNotEmpty() && q.str("studentAnswer") == q.str("correctAnswer"))) 1 else 0)
                        put("start", q.long("startTsp")); put("endtsp", qEnd(q)); put("voicefile", q.str("voiceFile"))
                    }
                }
            }
        }
        return out
    }

    /** date -> the day's level: "A" when every part of that day's task was uploaded, "C" when some were, "B" when none were (days up to today). */
    private fun dayStatus(s: Student): Map<String, String> {
        val ts = today().ymd()
        val done = logsOf(s).filter { it.isRelearn == 0 }.groupBy({ it.taskDate }, { it.logType })
        val out = sortedMapOf<String, String>()
        for ((d, types) in s.taskDays) if (d <= ts) out[d] = done[d].orEmpty().let { if (it.containsAll(types)) "A" else if (it.any { t -> t in types }) "C" else "B" }
        for (d in done.keys) out.putIfAbsent(d, "A")
        return out
    }

    private fun historyData(s: Student, last: String): JsonObject {
        val full = runCatching { ymd(last) }.isFailure
        val keep = { d: String -> full || d > last.trim() }
        val r = rows(s, keep)
        return buildJsonObject {
            putJsonObject("sync_meta") { put("is_full_sync", full); put("yesterday_sync_date", today().minusDays(1).ymd()) }
            put("history", JsonArray(r.history)); put("review", JsonArray(r.review))
            put("taskstatus", JsonObject(dayStatus(s).filterKeys(keep).mapValues { JsonPrimitive(it.value) }))
            put("readlog", JsonArray(r.read)); put("quizlog", JsonArray(r.quiz))
        }
    }

    // ---------------------------------------------------------------- statistics and compensation
    private class Stat(val s: Student, val words: Int, val days: Int, val first: String, val last: String, val punch: Double?,
                       val select: Double?, val px: Double?, val check: Double?, val selectSec: Double?, val pxSec: Double?)

    private fun stat(s: Student): Stat {
        val rv = rows(s) { true }.review
        fun rate(types: Set<String>) = rv.filter { it.str("types") in types }.takeIf { it.isNotEmpty() }?.let { l -> l.count { it.int("isright") == 1 }.toDouble() / l.size }
        fun secs(t: String) = rv.filter { it.str("types") == t }.takeIf { it.isNotEmpty() }?.map { it.str("seconds").toDouble() }?.average()
        val st = dayStatus(s); val dates = logsOf(s).map { it.taskDate }.toSortedSet()
        return Stat(s, learned(s).size, dates.size, dates.firstOrNull() ?: "", dates.lastOrNull() ?: "",
            st.takeIf { it.isNotEmpty() }?.let { m -> m.values.count { it == "A" }.toDouble() / m.size },
            rate(setOf("SELECT")), rate(setOf("PX")), rate(setOf("CHECK", "SPOT")), secs("SELECT"), secs("PX"))
    }

    private fun stats(me: Student): JsonArray {
        val all = students.values.filter { it === me || it.taskDays.isNotEmpty() || logs.any { l -> l.stid == it.stid } }.map { stat(it) }
        val mine = all.first { it.s === me }
        fun chart(orders: Int, code: String, name: String, types: String, data: JsonElement, tips: List<String>, interpret: List<String>, sd: String?, sp: String?) =
            buildJsonObject {
                put("orders", orders); put("code", code); put("name", name); put("tips", strs(tips)); put("types", types)
                put("data", data.toString()); put("interpret", strs(interpret)); put("student_data", sd); put("student_point", sp)
            }
        fun dist(values: List<Double>, keys: List<Pair<String, ClosedFloatingPointRange<Double>>>) = buildJsonObject {
            for ((k, range) in keys) putJsonObject(k) {
                val c = values.count { it in range && (range.endInclusive == keys.last().second.endInclusive || it < range.endInclusive) }
                put("count", c); put("ratio", if (values.isEmpty()) 0.0 else Math.round(c * 100.0 / values.size) / 100.0)
            }
        }
        val pct = listOf("0-20" to 0.0..20.0, "20-40" to 20.0..40.0, "40-60" to 40.0..60.0, "60-80" to 60.0..80.0, "80-100" to 80.0..100.0)
        val sec = listOf("0-2" to 0.0..2.0, "2-4" to 2.0..4.0, "4-6" to 4.0..6.0, "6-10" to 6.0..10.0, "10-60" to 10.0..60.0)
        // The student's marker as the app's distribution chart reads it: [[label, value]].
        fun point(label: String, v: Double?) = v?.let { """[["$label", $it]]""" }
        fun rateChart(orders: Int, code: String, name: String, pick: (Stat) -> Double?) = pick(mine).let { my ->
            chart(orders, code, name, "distribution", dist(all.mapNotNull(pick).map { it * 100 }, pct), listOf("统计范围：所有有学习记录的同学"),
                listOf("横轴为比例区间（%），纵轴为人数占比"), my?.let { "你的$name：${"%.0f".format(it * 100)}%" }, point("我的$name", my?.times(100)))
        }
        fun timeChart(orders: Int, code: String, name: String, pick: (Stat) -> Double?) = pick(mine).let { my ->
            chart(orders, code, name, "time", dist(all.mapNotNull(pick), sec), listOf("统计范围：所有有学习记录的同学", "单词平均用时，超过 60 秒按 60 秒计"),
                listOf("横轴为用时区间（秒），纵轴为人数占比"), my?.let { "你的平均用时：${"%.1f".format(it)} 秒" }, point("我的$name", my))
        }
        val ranked = all.filter { it.s.attendOrder }.sortedWith(compareByDescending<Stat> { it.words }.thenByDescending { it.days }.thenBy { it.s.stid })
        val myRank = ranked.indexOfFirst { it.s === me }
        val ranking = buildJsonObject {
            ranked.forEachIndexed { i, t -> put(i.toString(), buildJsonArray { add(JsonPrimitive(t.s.name)); add(JsonPrimitive(t.days)); add(JsonPrimitive(t.words)); add(JsonPrimitive(t.first)); add(JsonPrimitive(t.last)); add(JsonPrimitive(t.s.stid)) }) }
        }
        val bands = listOf("0-49" to 0..49, "50-99" to 50..99, "100-199" to 100..199, "200+" to 200..Int.MAX_VALUE)
        val gradeCount = buildJsonObject {
            for ((label, range) in bands) putJsonObject(label) {
                all.filter { it.words in range }.groupingBy { it.s.gradecode.toIntOrNull() ?: 0 }.eachCount().toSortedMap().forEach { (g, c) -> put(g.toString(), c) }
            }
        }
        return JsonArray(listOf(
            chart(1, "count_ranking", "单词量排行", "ranking", ranking, listOf("按已学单词数排序", "关闭“参加排行”的同学不在榜上"), listOf("每行：名次、昵称、打卡天数、单词数"),
                if (myRank >= 0) "你已学 ${mine.words} 个单词，排名第 ${myRank + 1}" else "你未参加排行（已学 ${mine.words} 个单词）", if (myRank >= 0) (myRank + 1).toString() else null),
            chart(2, "grade_count", "各年级学习进度", "bar", gradeCount, listOf("按已学单词数分段，统计各年级人数"), listOf("分段内按年级计人数"),
                "你已学 ${mine.words} 个单词", bands.firstOrNull { mine.words in it.second }?.first),
            rateChart(3, "punch_card_rate", "打卡率") { it.punch },
            rateChart(4, "select_correct_rate", "选词正确率") { it.select },
            rateChart(5, "px_correct_ranking", "拼写正确率") { it.px },
            rateChart(6, "check_pass_rate", "检查通过率") { it.check },
            timeChart(7, "word_select_time", "选词用时") { it.selectSec },
            timeChart(8, "word_px_time", "拼写用时") { it.pxSec },
        ))
    }

    /** Two 14-day terms before today: days with a task, days completed, missed days to make up, words learned. */
    private fun compensate(s: Student): JsonObject {
        val today = today(); val status = dayStatus(s); val learned = learned(s)
        val created = runCatching { ymd(s.created) }.getOrDefault(today)
        fun term(from: LocalDate, to: LocalDate): Pair<String, Int> {
            val days = generateSequence(maxOf(from, created)) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.map { it.ymd() }.toList()
            val done = days.count { status[it] == "A" }
            val missed = days.size - done
            val words = learned.values.count { it != UNKNOWN && it >= from.ymd() && it <= to.ymd() }
            return ("<h3>$from 至 $to</h3><table border=\"1\"><tr><td>应打卡天数</td><td>${days.size}</td></tr>" +
                "<tr><td>完成天数</td><td>$done</td></tr><tr><td>缺勤天数</td><td>$missed</td></tr>" +
                "<tr><td>新学单词</td><td>$words</td></tr><tr><td>需补学单词</td><td>${missed * s.kbWordsPerDay}</td></tr></table>") to missed
        }
        val (last, missed) = term(today.minusDays(14), today.minusDays(1))
        val (second, _) = term(today.minusDays(28), today.minusDays(15))
        return buildJsonObject {
            put("second_last_term", second); put("last_term", last)
            put("warning_msg", if (missed > 3) "上一学期有 $missed 天未完成打卡，请及时补学。" else "")
        }
    }

    // ---------------------------------------------------------------- files under this server's paths
    private fun static(r: Req): Resp {
        if (r.method != "GET") throw HttpError(405, "Method Not Allowed")
        val p = r.path
        Regex("/audio/([a-z])/([a-z][a-z' .-]*)\\.mp3").matchEntire(p)?.let { m ->
            if (m.groupValues[2].first() != m.groupValues[1].first()) throw HttpError(404, "音频不存在")
            // Audio is generated here as silent MP3 data rather than read from files. The only
            // check is that the file name starts with the letter of its folder, so
            // /audio/a/apple.mp3 is served and /audio/b/apple.mp3 gives 404.
            return Resp(200, Media.silentMp3(m.groupValues[2]), "audio/mpeg")
        }
        Regex("/private/(\\w+)\\.html").matchEntire(p)?.let { m ->
            val html = Media.policyPage(m.groupValues[1]) ?: throw HttpError(404, "页面不存在")
            return Resp(200, html.toByteArray(), "text/html; charset=utf-8")
        }
        Regex("/bkpic/([\\w-]+)\\.jpg").matchEntire(p)?.let { m ->
            val c = m.groupValues[1]
            if (textbooks.none { it.str("bkcode") == c } && readBooks.none { it.str("code") == c }) throw HttpError(404, "封面不存在")
            // Covers, the two readme images and the video thumbnails on the next lines are all
            // drawn by Media.image from a name and size rather than loaded from stored pictures. A
            // cover is only refused when its code matches no textbook and no reading book in the
            // seed.
            return Resp(200, Media.image(c, "jpg"), "image/jpeg")
        }
        Regex("/readme/img/(ewm_advance|ewm_service)\\.jpg").matchEntire(p)?.let { m -> return Resp(200, Media.image(m.groupValues[1], "jpg", 300, 300), "image/jpeg") }
        Regex("/media/thumb/(\\d+)\\.jpg").matchEntire(p)?.let { m -> return Resp(200, Media.image("video" + m.groupValues[1], "jpg", 320, 180), "image/jpeg") }
        Regex("/media/video/(\\d+)\\.mp4").matchEntire(p)?.let { m ->
            val f = File(dir, "videos/${m.groupValues[1]}.mp4")
            // Videos are the one media type this server does not generate. Each one must be placed
            // as dataDir/videos/<id>.mp4; the 404 message includes the path expected.
            if (!f.isFile) throw HttpError(404, "视频文件不存在（放到 ${f.path}）")
            return Resp(200, f.readBytes(), "video/mp4")
        }
        Regex("/apk/([\\w.-]+)").matchEntire(p)?.let { m ->
            val f = File(dir, "apk/${m.groupValues[1]}")
            // If no file with that name is in dataDir/apk, the response is a small zip holding
            // only a README. It is sent with the APK content type but is not an installable
            // package.
            val bytes = if (f.isFile) f.readBytes() else Media.zip(mapOf("README.txt" to "placeholder package from the stub server".toByteArray()))
            return Resp(200, bytes, "application/vnd.android.package-archive")
        }
        if (p == "/") return Resp(200, "qiantu stub server\n".toByteArray(), "text/plain; charset=utf-8")
        if (p == "/time") return Resp(200, server.clock.millis().toString().toByteArray(), "text/plain")
        throw HttpError(404, "Not Found")
    }

    // ---------------------------------------------------------------- persistence (dataDir/state.json)
    internal fun save() {
        val o = buildJsonObject {
            put("nextStid", nextStid)
            put("students", JsonArray(students.values.map { it.toJson() }))
            put("bindings", JsonObject(rows.filter { it.stid != null }.associate { it.rowID.toString() to JsonPrimitive(it.stid) }))
            put("logs", JsonArray(logs.map { l ->
                buildJsonObject {
                    put("stid", l.stid); put("logType", l.logType); put("taskDate", l.taskDate); put("isRelearn", l.isRelearn); put("taskFinal", l.taskFinal)
                    put("stars", l.stars); put("startTsp", l.startTsp); put("voiceFileName", l.voiceFileName); put("data", l.data); put("receivedAt", l.receivedAt); put("file", l.file.path)
                }
            }))
            put("crashes", JsonArray(crashes.map { c -> buildJsonObject { put("stid", c.stid); put("text", c.text); put("receivedAt", c.receivedAt); put("file", c.file.path) } }))
            put("media", JsonArray(media.map { m ->
                buildJsonObject { put("stid", m.stid); put("name", m.name); put("contentType", m.contentType); put("size", m.size); put("receivedAt", m.receivedAt); put("file", m.file.path) }
            }))
        }
        val tmp = File(dir, "state.json.tmp").apply { writeText(o.toString()) }
        // Writing to a temporary file and then renaming it means state.json is never left
        // half-written. The return value of renameTo is ignored, so a failed rename leaves the
        // previous state.json in place with no error.
        tmp.renameTo(File(dir, "state.json"))
    }

    private fun load() {
        val f = File(dir, "state.json")
        if (!f.isFile) return
        // A state file that cannot be parsed is skipped with a console message, and the server
        // starts from the seed alone. The unreadable file stays on disk until the next successful
        // call's save() overwrites it.
        val o = runCatching { Json.parseToJsonElement(f.readText()).jsonObject }.getOrElse { println("Ignoring unreadable ${f.path}: ${it.message}"); return }
        nextStid = o.int("nextStid").coerceAtLeast(10001)
        o["students"].objs().map { Student.from(it) }.forEach { students[it.stid] = it }
        (o["bindings"] as? JsonObject)?.forEach { (row, st) -> rows.firstOrNull { it.rowID.toString() == row }?.stid = (st as JsonPrimitive).content.toInt() }
        o["logs"].objs().forEach { l ->
            logs += StudyLog(l.int("stid"), l.str("logType"), l.str("taskDate"), l.int("isRelearn"), l.int("taskFinal"), l.int("stars"), l.long("startTsp"),
                l.str("voiceFileName"), l["data"] ?: JsonArray(emptyList()), l.long("receivedAt"), File(l.str("file")))
        }
        o["crashes"].objs().forEach { crashes += CrashLog(it.int("stid"), it.str("text"), it.long("receivedAt"), File(it.str("file"))) }
        o["media"].objs().forEach { media += MediaFile(it.int("stid"), it.str("name"), it.str("contentType"), it.long("size"), it.long("receivedAt"), File(it.str("file"))) }
        println("Loaded ${students.size} students and ${logs.size} study logs from ${f.path}")
    }

    companion object {
        const val UNKNOWN = "00000000"
        val INTERVALS = setOf(1, 2, 4, 7, 15, 30, 60, 120)
    }
}
