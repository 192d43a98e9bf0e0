package com.example.qiantu.checkin

import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.Manifest
import com.example.qiantu.models.TaskType

/** The check-in hub and its tasks, from MainActivity against stubs/server, as a student at the hub runs them. */
@RunWith(RobolectricTestRunner::class)
class CheckinStartTest {
    private val zone = zoneAtHour(12)

    @Before
    fun setUp() = resetComposeDispatcher()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun hubShowsTodaysTasksTipsOnceAndUploadsCrashLogs() = AppTestGraph().use { graph ->
        val info = graph.hubStudent(tips = true)
        val logs = File(graph.app.filesDir, "crash_logs").apply { mkdirs() }
        File(logs, "crash_1.log").writeText("Exception: boom")
        // Not a crash log: kept and not uploaded.
        File(logs, "notes.txt").writeText("not a log")
        AppScreenDriver(graph).use { app ->
            app.waitFor("每天完成全部任务即完成打卡。")
            app.clickUntexted(1) // 不再提示
            app.clickUntexted(0) // close
            app.waitFor("选词")
            assertTrue(app.texts().containsAll(listOf("阅读", "去完成")))
            assertFalse("单词检查" in app.texts())
            graph.idleUntil("crash log upload") { graph.server.receivedCrashLogs().isNotEmpty() }
        }
        assertEquals("Exception: boom", graph.server.receivedCrashLogs().single().text)
        assertEquals(listOf("notes.txt"), logs.list()!!.toList())
        assertEquals(false, runBlocking { graph.store.getValue("SHOW_TIPS_WIN_CHECKIN", info.stid, true) })
    }

    @Test
    fun wordCheckRecordsEachWordThenIsDoneOnTheHub() = AppTestGraph().use { graph ->
        graph.hubStudent(2, 1)
        AppScreenDriver(graph).use { app ->
            app.click("单词检查")
            app.click("开  始")
            // Without the microphone permission nothing is recorded.
            shadowOf(graph.app).denyPermissions(Manifest.permission.RECORD_AUDIO)
            app.click("录  音")
            assertEquals("请先授予录音权限，授权后请重试", ShadowToast.getTextOfLatestToast())
            shadowOf(graph.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            repeat(2) { app.record(graph, "录  音", "下 一 个") }
            app.waitFor("词测结束")
            app.click("返回")
            app.waitFor("已完成")
        }
        val checked = graph.tasks.checkWords.value
        assertTrue(checked.size == 2 && checked.all { it.endTsp > 0 })
        assertTrue(graph.tasks.getTaskState(TaskType.WordCheck).finished)
    }
}
