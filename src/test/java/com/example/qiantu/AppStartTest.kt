/*
 * Walks MainActivity's first start the way a new student does it, clicking shown texts against the
 * stub server. It then checks the student the server saved. A second test fills the per-student
 * operator timestamp list first, so that a textbook choice is refused and the list stays as it
 * was. step() waits for a page's text, may save a screenshot, then acts.
 */
package com.example.qiantu

import com.example.qiantu.models.KeyName
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The first start, as a new student walks it, from MainActivity against stubs/server: consent, new user,
 * textbook (publisher, grade, book, start unit), grade, daily count, then the check-in hub.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * Screenshots are saved only when the screens.dir system property is set. Otherwise shotsDir
     * is null and shot() returns at once.
     */
    @Test
    fun firstStartWalksToTheCheckinHub() = AppTestGraph().use { graph ->
        AppScreenDriver(graph, System.getProperty("screens.dir")?.let(::File)).use { app -> walk(graph, app) }
    }

    @Test
    fun aTextbookChoicePastTheWeeksCapIsRefused() = AppTestGraph().use { graph ->
        AppScreenDriver(graph).use { app ->
            for (text in listOf("同意并进入", "未同意", "新用户开始")) app.click(text)
            app.waitFor("课本设置")
            val stid = graph.session.sessionFlow.value.stid
            val now = System.currentTimeMillis()
            // (1..101) gives timestamps from now − 1 000 ms back to now − 101 000 ms, all within
            // the last two minutes. The list's toString writes "[a, b, …]" with 100 commas.
            runBlocking { graph.store.setValue(KeyName.OPERATOR_TSP_LIST, stid, (1..101).map { now - it * 1000L }.toString()) }
            for (text in listOf("下一步", "人教版", "七年级", "人教版 七年级上册", "知道了", "Unit 1")) app.click(text)
            // The unit click follows the same path as the first-start walk, but with 101 recent
            // entries the app shows this refusal.
            app.waitFor("本周调整次数过多")
            // The refused choice was never saved: the server's student still has hasSetKb "false".
            assertEquals("false", graph.server.student(stid)!!.jsonObject["hasSetKb"]!!.jsonPrimitive.content)
            // Commas plus one counts the entries. Still 101 means the refused choice added no
            // timestamp.
            assertEquals(101, runBlocking { graph.store.getValue(KeyName.OPERATOR_TSP_LIST, stid, "") }.count { it == ',' } + 1)
        }
    }

    private fun walk(graph: AppTestGraph, app: AppScreenDriver) {
        app.step("用户协议与隐私保护", "privacy_consent") { app.click("同意并进入") }
        app.step("我已阅读并同意", "new_user") {
            // The consent click was stored before the new-user page showed.
            assertTrue("consent stored", runBlocking { graph.store.isPrivacyConsentAgreed() })
            app.click("未同意")
            app.click("新用户开始")
        }
        app.step("课本设置", "select_kb") { app.click("下一步") }
        app.step("选择版本", "select_kb_publisher") { app.click("人教版") }
        app.step("选择年级", "select_kb_grade") { app.click("七年级") }
        app.step("选择课本", "select_kb_book") { app.click("人教版 七年级上册") }
        app.step("选择起始单元", "select_kb_unit") { app.click("知道了"); app.click("Unit 1") }
        app.step("高一", "grade_screen") { app.click("确认") } // no grade chosen: the server refuses it
        // The refusal shows as a toast, not as page text, so the test waits on ShadowToast and
        // then chooses a grade.
        graph.idleUntil("the refusal's toast") { ShadowToast.getTextOfLatestToast()?.startsWith("更新年级失败") == true }
        app.click("七年级")
        app.click("确认")
        app.step("每日新单词数", "set_daily_word_count") { app.click("10"); app.click("确认") }
        app.step("今日打卡", "checkin") {}
        val saved = graph.server.student(graph.session.sessionFlow.value.stid)!!.jsonObject
        // The server's saved student now has the textbook set, grade 七年级 and 10 words a day,
        // matching the clicks above.
        assertEquals(listOf("true", "七年级", "10"), listOf("hasSetKb", "gradename", "kbWordsPerDay").map { saved[it]!!.jsonPrimitive.content })
    }

    /** Waits for [text], saves the page as [name].png (with -Dscreens.dir), then does [action]. */
    private fun AppScreenDriver.step(text: String, name: String, action: () -> Unit) {
        waitFor(text)
        // The shot is taken after waitFor, so the PNG holds the page with its text already
        // composed.
        shot(name)
        action()
    }
}
