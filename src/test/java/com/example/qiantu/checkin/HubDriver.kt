package com.example.qiantu.checkin

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import com.example.qiantu.utils.RecordingService
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Clicks the [n]th clickable node without text of the top window (icon buttons, check boxes), then idles. */
fun AppScreenDriver.clickUntexted(n: Int) {
    topNodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
        && it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty() }[n]
        .config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/**
 * Runs the recording service that the page started, and writes AMR frames to its file as the microphone would. Until
 * it runs, the page may start it again with a new file: each file started gets the frames.
 */
fun recording(graph: AppTestGraph): ServiceController<RecordingService> {
    val started = mutableListOf<Intent>()
    fun take() = generateSequence { shadowOf(graph.app).nextStartedService }.forEach { started += it }
    graph.idleUntil("recording started") { take(); started.isNotEmpty() }
    val service = Robolectric.buildService(RecordingService::class.java, started.last()).create().startCommand(0, 1)
    take()
    started.forEach { File(it.getStringExtra("outputFile")!!).writeBytes("#!AMR\n".toByteArray() + ByteArray(32 * 50)) }
    return service
}

/** Records one answer: clicks [start], runs the recording, then clicks [stop]. */
fun AppScreenDriver.record(graph: AppTestGraph, start: String, stop: String) {
    click(start)
    val service = recording(graph)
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
    val answers = graph.tasks.words.value.sumOf { it.selectLog.size }
    // The next word is loaded on IO in real time, and a click on the page before it shows can be lost: it reads
    // the page and clicks again until the answer is saved.
    graph.idleUntil("the answer saved", 15_000) {
        waitFor("还剩")
        val shown = texts()
        val right = app.audio2.StorageUtils.stripBracketedText(graph.tasks.words.value.first { it.word in shown }.trans)
        click(if (wrong) shown.first { it != right && Regex("^[a-z]+\\. ").containsMatchIn(it) } else right)
        runCatching { graph.idleUntil("the answer saved", 3_000) { idle(); graph.tasks.words.value.sumOf { it.selectLog.size } > answers } }.isSuccess
    }
    Thread.sleep(500)
    idle(500)
}

/** Opens the word select from the hub and gives its [answers] answers, the first one wrong, until it is done. */
fun AppScreenDriver.selectFirstWrong(graph: AppTestGraph, answers: Int) {
    click("选词")
    start(graph, "开  始")
    click("下一个")
    repeat(answers) { select(graph, it == 0) }
    waitFor("选词完成")
}
