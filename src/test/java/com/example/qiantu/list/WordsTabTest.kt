package com.example.qiantu.list

import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import com.example.qiantu.readyStudent
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Words tab from the start: a word ignored and saved reaches the server; one changed and left unsaved does not. */
@RunWith(RobolectricTestRunner::class)
class WordsTabTest {
    @Test
    fun anIgnoredWordIsSavedToTheServerAndAnUnsavedChangeIsDropped() = AppTestGraph().use { graph ->
        val stid = graph.readyStudent().stid
        val sets = { graph.server.wordSets(stid).map { it.jsonObject } }
        val ignored = { sets().filter { it["ignored"]!!.jsonPrimitive.boolean }.map { it["word"]!!.jsonPrimitive.content } }
        val (first, second) = sets().map { it["word"]!!.jsonPrimitive.content }
        AppScreenDriver(graph).use { app ->
            app.click("单词")
            app.click("知道了")
            app.clickInRow(first, 0)
            // The mark is set on IO: a save before it lands sends the list unchanged, so it saves until the mark is in.
            graph.idleUntil("saved") { app.click("确认"); Thread.sleep(300); ignored() == listOf(first) }
            app.clickInRow(second, 0)
            app.click("打卡")
            app.click("单词")
            app.waitFor(second)
            assertEquals(listOf(first), ignored())
        }
    }
}
