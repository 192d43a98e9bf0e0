package com.example.qiantu.checkin

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.screens.ScreenHelpers
import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.Word
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import com.example.qiantu.utils.RecordingService
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A student who has walked the first start (consent, textbook, grade, daily count) as those pages save it, and
 * who learned [learnedDaysAgo]'s words (the first [perDay] of the textbook each) on the days before; today's task
 * is fetched as the refresh page does (with the seed video [video] when set). MainActivity then starts at the check-in hub.
 */
fun AppTestGraph.hubStudent(perDay: Int = 3, vararg learnedDaysAgo: Long, tips: Boolean = false, px: Int = 0, booksRead: Boolean = false, video: Int = 0): LoginInfo = runBlocking {
    store.setPrivacyConsentAgreed(true)
    val info = newStudent()
    store.setValue("SHOW_TIPS_WIN_CHECKIN", info.stid, tips)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.FOREGROUND_SERVICE_MICROPHONE")
    val unit = auth.getBookUnitsList(info.token).first()
    auth.setKbNewWordbyBkcode(unit.bkcode, unit.ccode, info.token)
    session.startSessionStateListening()
    val (code, name) = auth.getGrades(info.token).first()
    auth.setStudentGradeCode(info.token, code)
    session.setGradeName(name)
    auth.setWordPerDay("KB", perDay, "", "", info.token)
    session.setKbWordsPerDay(perDay)
    val all = server.wordSets(info.stid)
    val sets = all.map { it.jsonObject["word"]!!.jsonPrimitive.content }
    // The first [px] words marked for spelling, as the word list page saves it.
    if (px > 0) auth.setKbNewWordsByWordsList(info.token, JsonArray(all.mapIndexed { i, w ->
        if (i < px) JsonObject(w.jsonObject + ("px" to JsonPrimitive(true))) else w }).toString())
    learnedDaysAgo.forEachIndexed { i, ago ->
        val words = sets.drop(i * perDay).take(perDay).map { Word(it, "KB", newKb = unit.bkcode) }
        val date = LocalDate.now().minusDays(ago).format(DateTimeFormatter.BASIC_ISO_DATE)
        val data = ScreenHelpers.deflateString(Json.encodeToString(ListSerializer(Word.serializer()), words))!!
        auth.uploadStudyLog(info.token, date, data, 0, 0, "SELECT", 30, 0, "")
    }
    // Every book of the stub read yesterday: today's task holds none.
    if (booksRead) {
        val books = Json.parseToJsonElement(javaClass.getResource("/seed.json")!!.readText()).jsonObject["readbooks"]!!
        val codes = (books as JsonArray).map { JsonObject(mapOf("code" to it.jsonObject["code"]!!)) }
        val date = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)
        auth.uploadStudyLog(info.token, date, ScreenHelpers.deflateString(JsonArray(codes).toString())!!, 0, 0, "READ", 30, 0, "")
    }
    // The seed video a teacher gave for today.
    if (video > 0) server.assignVideo(info.stid, video)
    tasks.loadTaskData()
    tasks.refreshTasks().first()
    info
}

private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(it.let(view::getChildAt)) }
    else -> emptyList()
}

/** The semantics nodes of the top window (a dialog when one shows). */
private fun topNodes(): List<SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<*>
    return composeRoots(views.filterIsInstance<View>().last()).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
}

/**
 * Measures and lays out every window, as compose ui-test does before it reads: a change that only resizes inside
 * a fixed-size node (the dictionary's list) asks for a draw, not a layout, and Robolectric never draws.
 */
fun AppScreenDriver.measureAndLayout() {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<*>
    views.filterIsInstance<View>().flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() }
}

/** Clicks the [n]th clickable node without text of the top window (icon buttons, check boxes), then idles. */
fun AppScreenDriver.clickUntexted(n: Int) {
    topNodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
        && it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty() }[n]
        .config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Sets the default zone to one where the local hour is now [hour] (the hub is locked from 0 to 4 h); returns the old zone. */
fun zoneAtHour(hour: Int): java.util.TimeZone {
    val old = java.util.TimeZone.getDefault()
    val utcMin = (System.currentTimeMillis() / 60_000 % (24 * 60)).toInt()
    val off = Math.floorMod(hour * 60 + 30 - utcMin + 12 * 60, 24 * 60) - 12 * 60
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (off < 0) "-" else "+", Math.abs(off) / 60, Math.abs(off) % 60)))
    return old
}

/** Records one answer as the microphone would: clicks [start], runs the service it started, which writes AMR frames, then clicks [stop]. */
fun AppScreenDriver.record(graph: AppTestGraph, start: String, stop: String) {
    click(start)
    val intent = shadowOf(graph.app).nextStartedService
    val service = Robolectric.buildService(RecordingService::class.java, intent).create().startCommand(0, 1)
    File(intent.getStringExtra("outputFile")!!).writeBytes("#!AMR\n".toByteArray() + ByteArray(32 * 50))
    click(stop)
    service.destroy()
}

/** Clicks [text] (a task's start button) until it goes: a click while the task still loads is taken by the loading. */
fun AppScreenDriver.start(graph: AppTestGraph, text: String) {
    waitFor(text)
    repeat(10) {
        if (text !in texts()) return
        click(text)
        if (runCatching { graph.idleUntil(text, 1000) { idle(); text !in texts() } }.isSuccess) return
    }
}

/** Waits until one of [texts] shows (a text containing it); returns the first shown. */
fun AppScreenDriver.waitForAny(graph: AppTestGraph, vararg texts: String): String {
    var shown: String? = null
    graph.idleUntil("one of ${texts.toList()}") { idle(); shown = texts.firstOrNull { t -> texts().any { t in it } }; shown != null }
    return shown!!
}

/** Answers the word select's word shown: its meaning, or when [wrong] another one; then waits for the next. */
fun AppScreenDriver.select(graph: AppTestGraph, wrong: Boolean) {
    waitFor("还剩")
    val before = texts()
    val right = app.audio2.StorageUtils.stripBracketedText(graph.tasks.words.value.first { it.word in before }.trans)
    val answers = graph.tasks.words.value.sumOf { it.selectLog.size }
    click(if (wrong) before.first { it != right && Regex("^[a-z]+\\. ").containsMatchIn(it) } else right)
    graph.idleUntil("the answer saved") { idle(); graph.tasks.words.value.sumOf { it.selectLog.size } > answers }
    Thread.sleep(500)
    idle(500)
}
