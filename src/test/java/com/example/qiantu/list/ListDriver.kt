package com.example.qiantu.list

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import kotlinx.coroutines.runBlocking

/**
 * Uploads a finished day's logs as the task upload does (AuthRepository.uploadStudyLog): a SELECT log that
 * learns [words] as new words, and a REVIEW log of them with [voice] recordings (one a word, "" for none).
 */
fun AppTestGraph.studied(day: String, words: List<String>, voice: List<String> = words.map { "" }) = runBlocking {
    fun gz(json: String) = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(json.toByteArray()) } }.toByteArray()
    val t = 1_700_000_000_000L
    val select = words.joinToString(",", "[", "]") { """{"word":"$it","newKb":"1","selectLog":[{"turns":1,"start":$t,"finishClick":${t + 2000},"transCorrect":"x","transSelect":"x"}]}""" }
    val review = words.zip(voice).withIndex().joinToString(",", "[", "]") { (i, wv) ->
        """{"word":"${wv.first}","reviewLog":[{"turns":1,"start":${t + i * 1000},"finishClick":${t + i * 1000 + 900},"voiceFile":"${wv.second}"}]}"""
    }
    val token = session.sessionState.value.token
    auth.uploadStudyLog(token, day, gz(select), 0, 1, "SELECT", 3, t, "")
    auth.uploadStudyLog(token, day, gz(review), 0, 1, "REVIEW", 3, t, "")
}

private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

/** Clicks the [n]th of the two clickables (a word's checkbox, its ✍️ button) just before the node whose text is [text]. */
fun AppScreenDriver.clickInRow(text: String, n: Int) {
    waitFor(text)
    val nodes = nodes()
    val before = nodes.subList(0, nodes.indexOfFirst { it.text() == text }).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
    before.takeLast(2)[n].config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Pages the shown pager one page on (its PageRight action, as an accessibility swipe does), then idles. */
fun AppScreenDriver.pageRight() {
    nodes().first { it.config.getOrNull(SemanticsActions.PageRight) != null }.config[SemanticsActions.PageRight].action!!.invoke()
    idle(1000)
}
