/*
 * Drives the history, dates query, book plan, progress pager and word history through the real
 * screens with AppScreenDriver, against the graph's local server. Study days are made by uploading
 * logs with studied, so the screens must sync them from the server. Several tests stop the server
 * before a screen loads and start it again before a retry or reopen, to show the failed state and
 * the later recovery. dayColor reads a calendar cell's background by reflection so day kinds can
 * be told apart by colour.
 */
package com.example.qiantu.list

import android.support.v4.media.session.b_2
import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import com.example.qiantu.readyStudent
import com.example.qiantu.models.ChangeNameType
import android.media.MediaFormat
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** The book plan, history, dates query, progress tab and word history from the start, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class HistoryTabsTest {
    @Test
    fun theBookPlanLoadsOnARetryAfterAFailedLoad() = AppTestGraph().use { graph ->
        graph.readyStudent()
        // The token of the student readyStudent signed in; the book plan is fetched directly with
        // it to learn the name the screen should show.
        val token = graph.session.sessionState.value.token
        val first = runBlocking { graph.auth.getBookPlan(token) }.first().bkname
        AppScreenDriver(graph).use { app ->
            app.waitFor("阅读规划")
            // Stopping the server just before the tab opens makes its first load fail and show the
            // retry button; the server restarts before the retry is clicked.
            graph.server.stop()
            app.click("阅读规划")
            graph.server.start()
            app.click("重试")
            app.waitFor(first)
            app.waitFor("阅读 1 第1本")
        }
    }

    @Test
    fun theHistoryCalendarColoursAndCountsTheSyncedDaysAndOpensTheServersCompensateReport() = AppTestGraph().use { graph ->
        graph.readyStudent() // today's task, fetched and not done, counts as a day
        val day = LocalDate.now().minusDays(1)
        // The voice list gives a recording path for apple and none for banana; studied pairs the
        // list with the words by position.
        graph.studied(day.toString().replace("-", ""), listOf("apple", "banana"), listOf("apple", ""))
        AppScreenDriver(graph).use { app ->
            app.click("历史")
            app.click("知道了")
            app.waitFor("打卡 2 天")
            // A studied day, a missed day (today) and a day without a task each have their colour.
            val today = LocalDate.now().dayOfMonth
            // A day of the month with no task: for example with today the 2nd and yesterday the
            // 1st, the first free value in 1..28 is 3.
            val noTask = (1..28).first { it != day.dayOfMonth && it != today }
            // Three distinct colours among a studied day, today and a day without a task give a
            // set of size 3.
            assertEquals(3, listOf(day.dayOfMonth, today, noTask).map { app.dayColor(it) }.toSet().size)
            app.click("📋 本学习期补偿与顺延报告")
            app.waitFor("本学习期报告")
            assertTrue(b_2.f, "新学单词</td><td>2</td>" in b_2.f)
        }
    }

    @Test
    fun aStudiedDayOpensItsDatesQueryAndAnEmptyDayDoesNotAndTheLastTabIsKept() = AppTestGraph().use { graph ->
        graph.readyStudent(task = false)
        val day = LocalDate.now().minusDays(1)
        graph.studied(day.toString().replace("-", ""), listOf("apple", "banana"))
        AppScreenDriver(graph).use { app ->
            app.click("历史")
            app.click("知道了")
            app.waitFor("打卡 1 天")
            // The day's page takes the review rows as loaded when it opens.
            graph.idleUntil("review rows") { app.idle(); graph.tasks.historyRepository.state.value.reviewList.isNotEmpty() }
            // The day before the studied one has no record, so clicking it must leave the
            // calendar, and its "全部查询" button, in place.
            app.click(day.minusDays(1).dayOfMonth.toString())
            app.idle(500)
            assertTrue(app.texts().contains("全部查询"))
            app.click(day.dayOfMonth.toString())
            app.waitFor("$day 学习记录")
            app.waitFor("banana")
            app.click("拼写")
            app.waitFor("本日没有拼写任务")
            app.click("日志")
            app.waitFor("本日没有阅读记录")
        }
        // A second driver opens the screens anew; going straight to the day lands on the "日志" tab
        // chosen last time.
        AppScreenDriver(graph).use { app ->
            app.click("历史")
            app.click("知道了")
            app.click(day.dayOfMonth.toString())
            app.waitFor("本日没有阅读记录")
        }
    }

    @Test
    fun theProgressPagerShowsEachChartAfterARetry() = AppTestGraph().use { graph ->
        val token = graph.readyStudent(task = false).token
        // A nickname holding a time of day stays a string: the ranking still lists it.
        runBlocking { graph.auth.changeName(token, ChangeNameType.Name, "小明 8:30") }
        graph.studied(LocalDate.now().minusDays(1).toString().replace("-", ""), listOf("apple", "banana"))
        AppScreenDriver(graph).use { app ->
            app.waitFor("进度")
            graph.server.stop()
            app.click("进度")
            graph.server.start()
            app.click("重试")
            // Waits for each chart title in pager order, then pages right, so each page has to
            // load before the next is checked.
            for (title in listOf("单词进度 排行榜", "各年级学习进度", "打卡率", "选词正确率", "拼写正确率", "检查通过率", "选词用时", "拼写用时")) {
                app.waitFor(title)
                if (title == "单词进度 排行榜") app.waitFor("小明 8:30")
                // studied's select logs finish 2000 ms after they start, which the chart shows as
                // 2.0 seconds.
                if (title == "选词用时") app.waitFor("我的选词用时: 2.0 秒")
                app.pageRight()
            }
        }
    }

    @Test
    fun aRankedStudentsWordHistoryListsItsMonthsAfterAFailedLoad() = AppTestGraph().use { graph ->
        graph.readyStudent(task = false)
        val day = LocalDate.now().minusDays(1)
        // One word a month before yesterday and one yesterday, so the word history has two months
        // and opens on the later one.
        for ((d, w) in listOf(day.minusMonths(1) to "apple", day to "pear")) graph.studied(d.toString().replace("-", ""), listOf(w))
        AppScreenDriver(graph).use { app ->
            app.click("进度")
            graph.server.stop()
            // With the server stopped, the student's word history loads empty; after a restart,
            // going back and reopening loads it.
            app.click("新同学1")
            app.waitFor("暂无单词历史数据")
            graph.server.start()
            app.click("返回")
            app.click("新同学1")
            app.waitFor("pear")
            assertFalse("apple" in app.texts())
            // take(7) of the ISO date is its year and month, the label of the earlier month's
            // entry.
            app.click(day.minusMonths(1).toString().take(7))
            app.waitFor("apple")
        }
    }

    @Test
    fun aFailedSyncThenAFullThenAnIncrementalOneFillTheTotalQuery() = AppTestGraph().use { graph ->
        graph.readyStudent(task = false, ignored = 1)
        // Reads the word of the student's first word set from the server's JSON; with ignored = 1
        // the test expects it among the skipped words.
        val skipped = graph.server.wordSets(graph.session.sessionState.value.stid).first().jsonObject["word"]!!.jsonPrimitive.content
        // ISO dates with their dashes removed give the eight-digit day form studied uploads under.
        val day = { n: Long -> LocalDate.now().minusDays(n).toString().replace("-", "") }
        graph.studied(day(2), listOf("apple"))
        AppScreenDriver(graph).use { app ->
            graph.server.stop()
            app.click("历史")
            app.click("知道了")
            app.waitFor("打卡 0 天")
            graph.server.start()
            // Going to "打卡" and back to history reopens it, which syncs again now that the server
            // is up.
            app.click("打卡")
            app.click("历史")
            app.waitFor("打卡 1 天")
            graph.studied(day(3), listOf("pear"))
            graph.studied(day(0), listOf("plum"))
            app.click("打卡")
            app.click("历史")
            app.click("全部查询")
            app.waitFor("plum")
            // pear is dated before the day already synced, and the test requires it to stay absent
            // while today's plum appears.
            assertFalse("pear" in app.texts())
            app.waitFor("跳过的单词")
            assertTrue(skipped in app.texts())
        }
    }

    /** The background colour of the history calendar's cell for [dayOfMonth]. */
    private fun AppScreenDriver.dayColor(dayOfMonth: Int): Long {
        // Matches the clickable node whose text is exactly the day number; first throws if no such
        // cell is shown.
        val cell = nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } == listOf("$dayOfMonth") }
        // The background is found among the cell's modifiers by the simple class name of the
        // element, since the test cannot reach its type.
        val background = cell.layoutInfo.getModifierInfo().map { it.modifier }.first { it.javaClass.simpleName == "BackgroundElement" }
        // The private color field is read as a long through reflection, as a Compose Color is
        // packed into a single long value.
        return background.javaClass.getDeclaredField("color").apply { isAccessible = true }.getLong(background)
    }

    @Test
    fun theDatesQueryPlaysTheDaysRecordingsInOrderSkippingAWordWithNone() = AppTestGraph().use { graph ->
        graph.readyStudent(task = false)
        // Registers an AMR codec and a decoder that copies input to output with Robolectric's
        // shadows, so playback finds a codec under test.
        val amr = MediaFormat.createAudioFormat("audio/3gpp", 8000, 1)
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amr").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(amr).build()).build())
        ShadowMediaCodec.addDecoder("audio/3gpp", ShadowMediaCodec.CodecConfig(4000, 4000) { i, o -> o.put(i) })
        // Writes two recording files and leaves the middle entry empty, so banana has no
        // recording.
        val voice = listOf("a", "", "c").map { n -> if (n == "") n else File(graph.app.filesDir, "$n.amr").apply {
            writeBytes("#!AMR\n".toByteArray() + ByteArray(32 * 25) { if (it % 32 == 0) 0x3C else 0 }) }.path }
        val day = LocalDate.now().minusDays(1)
        graph.studied(day.toString().replace("-", ""), listOf("apple", "banana", "cherry"), voice)
        AppScreenDriver(graph).use { app ->
            app.click("历史")
            app.click("知道了")
            app.click(day.dayOfMonth.toString())
            app.click("播放")
            // Playback counts only the words with recordings: apple is 1/2 and cherry 2/2, with
            // banana skipped.
            app.waitFor("1/2 apple")
            app.waitFor("2/2 cherry", 30_000)
            app.waitFor("播放", 30_000)
        }
    }
}
