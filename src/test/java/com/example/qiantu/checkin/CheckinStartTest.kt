/*
 * Runs the check-in hub and each of its tasks from MainActivity against the stub server, as a
 * student at the hub does them. Each test first builds a student with readyStudent: words per day,
 * days already learned, and options such as spelling words, read books or a seed video. It then
 * clicks through the task by shown text. Finally it checks what the stub server received, what
 * TaskRepository holds or what the app stored. The default time zone is moved so the device reads
 * about 12:30, outside the hub's locked hours, and is restored after each test.
 */
package com.example.qiantu.checkin

import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import com.example.qiantu.profile.back
import com.example.qiantu.profile.clickExact
import com.example.qiantu.profile.enabled
import com.example.qiantu.profile.open
import com.example.qiantu.profile.profile
import com.example.qiantu.readyStudent
import com.example.qiantu.zoneAtHour
import java.io.File
import java.time.Clock
import java.time.Duration
import java.util.Locale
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
import app.audio2.StorageUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowMediaPlayer
import android.Manifest
import android.content.pm.ActivityInfo
import android.speech.tts.TextToSpeech
import android.view.WindowManager
import org.robolectric.shadows.ShadowChoreographer
import com.example.qiantu.models.TaskType

/** The check-in hub and its tasks, from MainActivity against stubs/server, as a student at the hub runs them. */
@RunWith(RobolectricTestRunner::class)
class CheckinStartTest {
    private val zone = java.util.TimeZone.getDefault().also { java.util.TimeZone.setDefault(zoneAtHour(12)) }

    @Before
    fun setUp() {
        // Robolectric's MediaPlayer plays any word audio for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun hubShowsTodaysTasksTipsOnceAndUploadsCrashLogs() = AppTestGraph().use { graph ->
        val info = graph.readyStudent(tips = true, task = false)
        val logs = File(graph.app.filesDir, "crash_logs").apply { mkdirs() }
        File(logs, "crash_1.log").writeText("Exception: boom")
        // Not a crash log: kept and not uploaded.
        File(logs, "notes.txt").writeText("not a log")
        AppScreenDriver(graph).use { app ->
            app.waitFor("每天完成全部任务即完成打卡。")
            app.clickUntexted(1) // 不再提示
            app.clickUntexted(0) // close
            // Today's task comes from the server through the refresh page.
            app.profile()
            app.open("刷新任务", "重新获取今日任务")
            app.click("刷新任务")
            // The refresh runs in the background, and a non-empty taskDate in taskMeta marks
            // today's task as downloaded. Each pass also idles the app for 100 ms.
            graph.idleUntil("task downloaded") { app.idle(); graph.tasks.taskMeta.value.taskDate.isNotEmpty() }
            app.back()
            app.clickExact("打卡")
            app.waitFor("选词")
            assertTrue(app.texts().containsAll(listOf("阅读", "去完成")))
            // This student learned nothing on earlier days (no learnedDaysAgo), and the hub lists
            // no word check.
            assertFalse("单词检查" in app.texts())
            // The crash log upload starts on its own after the hub opens, so the test polls the
            // stub until it has received one.
            graph.idleUntil("crash log upload") { graph.server.receivedCrashLogs().isNotEmpty() }
        }
        assertEquals("Exception: boom", graph.server.receivedCrashLogs().single().text)
        // Only crash_1.log was sent and removed. notes.txt is left in the folder.
        assertEquals(listOf("notes.txt"), logs.list()!!.toList())
        // Clicking the second untexted button saved the tips flag as false for this student.
        assertEquals(false, runBlocking { graph.store.getValue("SHOW_TIPS_WIN_CHECKIN", info.stid, true) })
    }

    @Test
    fun hubIsLockedFromMidnightToFiveAndAsksForTheClockUntilItIsRight() = AppTestGraph().use { graph ->
        TimeZone.setDefault(zoneAtHour(2))
        // The stub's clock runs one hour ahead of the device, a drift the hub asks the student to
        // correct.
        graph.server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(1))
        graph.readyStudent()
        AppScreenDriver(graph).use { app ->
            app.waitFor("系统维护时间")
            app.waitFor("请校准设备时间")
            // A drift under 5 minutes is right: the dialog's next check (every 10 s) closes it.
            graph.server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(2))
            // Each pass advances 1 s of app time, so the dialog's next 10-second check comes
            // within about ten passes.
            graph.idleUntil("calibrated") { app.idle(1_000); "请校准设备时间" !in app.texts() }
            // Even with the clock right, the task list stays hidden, because it is still 2:30
            // locally.
            assertFalse("选词" in app.texts())
        }
    }

    @Test
    fun wordCheckRecordsEachWordThenIsDoneOnTheHub() = AppTestGraph().use { graph ->
        graph.readyStudent(2, 1)
        AppScreenDriver(graph).use { app ->
            app.click("单词检查")
            app.click("开  始")
            // Without the microphone permission nothing is recorded.
            shadowOf(graph.app).denyPermissions(Manifest.permission.RECORD_AUDIO)
            app.click("录  音")
            // Denied permission only raises this toast, and the student can retry once it is
            // granted.
            assertEquals("请先授予录音权限，授权后请重试", ShadowToast.getTextOfLatestToast())
            shadowOf(graph.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            repeat(2) { i ->
                val shown = graph.tasks.checkWords.value.first { it.word in app.texts() }.word
                // The shown word is looked up in checkWords because the test does not assume the
                // order the words come in.
                app.record(graph, "录  音", "下 一 个")
                // Waits until the recorded word has left the screen, or the end page shows, so the
                // next pass reads the new word.
                graph.idleUntil("answer ${i + 1} saved, next shown") { app.idle(); "词测结束" in app.texts() || shown !in app.texts() }
            }
            app.waitFor("词测结束")
            app.click("返回")
            app.waitFor("已完成")
        }
        val checked = graph.tasks.checkWords.value
        // Both checked words carry an endTsp, and the hub marks WordCheck finished.
        assertTrue(checked.size == 2 && checked.all { it.endTsp > 0 })
        assertTrue(graph.tasks.getTaskState(TaskType.WordCheck).finished)
    }

    @Test
    fun wordReviewRepeatsAWrongWordThenIsSubmittedAndItsRecordingUploaded() = AppTestGraph().use { graph ->
        val info = graph.readyStudent(2, 1)
        runBlocking { graph.session.updateUploadEnabled(true) }
        AppScreenDriver(graph).use { app ->
            app.click("复习")
            app.start(graph, "开  始")
            // The review is recorded from its start to its end.
            val recorder = recording(graph)
            // The first card is not known: it comes again.
            listOf("读错或记错", "读准且记牢", "读准且记牢").forEach {
                app.click("点击卡片查看释义")
                // Three answers for two words: the card marked "读错或记错" is shown again before the
                // review ends.
                app.click(it)
            }
            app.waitFor("复习完成")
            app.click("完  成")
            app.waitFor("已完成")
            recorder.destroy()
        }
        graph.idleUntil("recording uploaded") { graph.server.receivedMediaFiles().any { it.stid == info.stid && it.name.endsWith(".amr") } }
        val log = graph.server.receivedStudyLogs(info.stid).single { it.logType == "REVIEW" }
        // Splitting on "reviewLog" gives one more piece than there are matches. Three pieces means
        // two entries, one per word, although three cards were answered.
        assertEquals(2, log.data.toString().split("\"reviewLog\"").size - 1)
        // The review must be both finished and committed, that is, uploaded as a study log.
        assertTrue(graph.tasks.getTaskState(TaskType.Review).let { it.finished && it.commited })
    }

    @Test
    fun wordSelectScoresByTheRuleAndIsSubmitted() = AppTestGraph().use { graph ->
        val info = graph.readyStudent(3)
        AppScreenDriver(graph).use { app ->
            app.selectFirstWrong(graph, 4) // the wrong word comes again
            // 2 of 3 right at the first try is 66 %: 15 stars.
            assertTrue("共 3 个，答对 2 个" in app.texts() && "★".repeat(15) in app.texts())
            app.click("完  成")
        }
        // The SELECT log sent to the server carries the 15 stars the result page showed.
        assertEquals(15, graph.server.receivedStudyLogs(info.stid).single { it.logType == "SELECT" }.stars)
    }

    @Test
    fun pxSpellingCorrectsAnEmptySpellingAndScores() = AppTestGraph().use { graph ->
        val info = graph.readyStudent(3, px = 2)
        AppScreenDriver(graph).use { app ->
            app.click("拼写")
            // The dictionary: a prefix shows its words; backspace on an empty prefix does nothing.
            app.click("查词")
            // The arrow comes first, on an empty prefix, then "n" and "a"; the dictionary must
            // show "n. 名字".
            listOf("\u2190", "n", "a").forEach { app.click(it) }
            app.waitFor("n. 名字")
            app.click("返回拼写")
            app.start(graph, "开  始")
            val spelt = mutableListOf<String>()
            repeat(3) {
                app.waitFor("剩余单词")
                // The spelling page shows the translation, not the word, so the current word is
                // found by its trans in pxWords.
                val word = graph.tasks.pxWords.value.first { it.trans in app.texts() }.word
                if (spelt.isEmpty()) {
                    // Nothing spelled: backspace keeps it empty; "不会" asks for the word twice.
                    app.click("删除")
                    app.waitFor("_")
                    app.click("不会")
                    // After "不会" the word is typed twice. This first word does not count as spelt
                    // right at the first try.
                    repeat(2) { word.forEach { c -> app.click(c.toString()) } }
                } else word.forEach { c -> app.click(c.toString()) }
                spelt += word
                val trans = graph.tasks.pxWords.value.first { it.word == word }.trans
                app.click("下一个")
                // Waits until the spelt word's translation is gone or the end page shows, so the
                // next pass reads a new word.
                graph.idleUntil("the next word") { app.idle(); app.texts().let { "拼写完成" in it || trans !in it } }
            }
            app.waitFor("拼写完成")
            // Of the 2 words, 1 was spelt right at the first try, giving a score of 15. The PX log
            // below carries the same stars.
            assertTrue(app.texts().containsAll(listOf("单词数：2", "一次拼对：1", "得分：15")))
            app.click("完成")
        }
        assertEquals(15, graph.server.receivedStudyLogs(info.stid).single { it.logType == "PX" }.stars)
    }

    @Test
    fun spotCheckGradesAWrongAnswerB() = AppTestGraph().use { graph ->
        val info = graph.readyStudent(2, 1, 2)
        AppScreenDriver(graph).use { app ->
            app.spotCheckOneWrong(graph)
            app.click("返回")
        }
        // One of two right is grade B on the page, and its SPOT log carries 30 stars.
        assertEquals(30, graph.server.receivedStudyLogs(info.stid).single { it.logType == "SPOT" }.stars)
    }

    @Test
    fun spotCheckWithTheServerDownStillShowsItsGradeAndTheError() = AppTestGraph().use { graph ->
        graph.readyStudent(2, 1, 2)
        // The server is stopped before the last 完成, so the task's upload fails. Its grade still
        // shows, and a connection-error toast appears over the result.
        AppScreenDriver(graph).use { app ->
            app.spotCheckOneWrong(graph) { graph.server.stop() }
            // The task's upload failed: its error shows over the result.
            graph.idleUntil("the error shown") { app.idle(); ShadowToast.getTextOfLatestToast()?.startsWith("Failed to connect") == true }
        }
    }

    /** Answers the spot check's two words, the first wrongly, runs [beforeLast] before the last 完成 and reads grade B. */
    private fun AppScreenDriver.spotCheckOneWrong(graph: AppTestGraph, beforeLast: () -> Unit = {}) {
        click("抽查")
        start(graph, "开始抽查")
        for (wrong in listOf(true, false)) {
            waitFor("完成")
            // The shown word is matched in wordSpots, because the test does not fix the order.
            val spot = graph.tasks.wordSpots.value.first { it.word in texts() }
            // A wrong answer is the first option other than transCorrect.
            click(if (wrong) spot.options.first { it != spot.transCorrect } else spot.transCorrect)
            if (!wrong) beforeLast()
            click("完成")
            click("下一个")
            // Gives the page 1.5 s of app time to move to the next word or to the result before
            // the next pass.
            idle(1500)
        }
        waitFor("再接再厉")
        assertTrue("答对 1 / 2 个" in texts() && "B" in texts())
    }

    @Test
    fun readingABookWithItsQuizIsSubmitted() = AppTestGraph().use { graph ->
        val info = graph.readyStudent(3)
        AppScreenDriver(graph).use { app ->
            app.click("阅读")
            app.click("The Little Red Hen")
            // Steps of 2 from 16, kept at 12 at the least (a third − does nothing), saved for the student.
            repeat(3) { app.click("字体 −") }
            app.click("字体 +")
            // The font size starts at 16 and goes down in steps of 2: 16 → 14 → 12, and a third −
            // leaves it at 12. One + then makes 14. The loop polls the store until 14 has been
            // saved for the student.
            graph.idleUntil("font size saved") { runBlocking { graph.store.getValue("readbook_trans_font_size", info.stid, 0) } == 14 }
            app.click("读完了")
            // The first answer is wrong, the second right.
            app.click("Some rice")
            app.click("下一题")
            app.click("错")
            app.click("完成")
            app.waitFor("共 2 题，答错 1 题")
            app.click("完成")
            app.click("完成阅读")
            app.waitFor("已完成")
        }
        val book = graph.server.receivedStudyLogs(info.stid).single { it.logType == "READ" }.data.toString()
        // The READ log's data holds both quiz answers: "Some rice" and "错".
        assertTrue("\"studentAnswer\":\"Some rice\"" in book && "\"studentAnswer\":\"错\"" in book)
    }

    @Test
    fun aFinishedDayIsSubmittedToHistoryAndWrongWordsComeBackForRelearn() = AppTestGraph().use { graph ->
        val info = graph.readyStudent(2, booksRead = true)
        AppScreenDriver(graph).use { app ->
            app.selectFirstWrong(graph, 3) // the wrong word is relearned
            app.click("完  成")
            // The whole day is submitted: the wrong word comes back in an hour.
            app.waitFor("重学剩余时间 59:")
            assertTrue("重学" in app.texts())
        }
        // Only the wrongly answered word is waiting in words for relearning.
        assertEquals(1, graph.tasks.words.value.size)
        assertEquals(1, graph.server.receivedStudyLogs(info.stid).count { it.logType == "SELECT" })
        // Opens the app's history.db directly, to see what the day's submission wrote.
        val db = android.database.sqlite.SQLiteDatabase.openDatabase(graph.app.getDatabasePath("history.db").path, null, 0)
        // The rows are written in the background, so the loop polls until three SELECT rows exist
        // for this student.
        graph.idleUntil("history rows") {
            db.rawQuery("SELECT count(*) FROM review WHERE stid = ? AND logtype = 'SELECT'", arrayOf(info.stid.toString())).use { it.moveToFirst(); it.getInt(0) } == 3
        }
        db.close()
    }

    @Test
    fun videoListTabsShowTheirVideosAndOneOpensInThePlayer() = AppTestGraph().use { graph ->
        ShadowChoreographer.setPaused(true)
        graph.readyStudent()
        AppScreenDriver(graph).use { app ->
            app.profile()
            app.open("自然拼读", "短元音")
            app.click("语法课堂")
            app.click("一般现在时")
            app.click("Close")
            app.waitFor("一般过去时")
            // Closing the player leaves the activity in portrait.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.activity.requestedOrientation)
        }
    }

    @Test
    fun todaysVideoOpensInThePlayerAndLeavingIsBackInPortraitAndDone() = AppTestGraph().use { graph ->
        // Robolectric's unpaused Choreographer advances the clock at each vsync that the player's frame-release thread asks for: idling never ends.
        ShadowChoreographer.setPaused(true)
        // The stub assigns seed video 3 to this student for today, so the hub shows a 视频 task.
        graph.readyStudent(2, video = 3)
        AppScreenDriver(graph).use { app ->
            app.waitFor("视频")
            app.idle(1000)
            app.click("视频")
            app.waitFor("Close")
            // While the player shows, the window is fullscreen.
            assertTrue(app.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
            // A wide video turns the screen (the player reads its size; Robolectric decodes none).
            app.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            app.click("Close")
            app.waitFor("已完成")
            app.idle(1000)
            // Leaving the player puts the screen back in portrait, even though it was set to
            // landscape, and clears fullscreen.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.activity.requestedOrientation)
            assertTrue(app.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0)
            // A finished task does not open again.
            assertFalse(app.enabled("视频"))
        }
        // The video task is both finished and committed.
        assertTrue(graph.tasks.getTaskState(TaskType.Video).let { it.finished && it.commited })
    }

    @Test
    fun wordAudioIsDownloadedFromTheStubWhenMissingAndSpokenWhenTheDownloadFails() = AppTestGraph().use { graph ->
        graph.readyStudent(2, 1)
        // The shadow engine reports US English as available, so the app can fall back to speech.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        AppScreenDriver(graph).use { app ->
            app.click("单词检查")
            app.start(graph, "开  始")
            // The device's speech engine (with English) binds.
            val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()!!
            // Robolectric does not call onInit by itself, so the test reports a successful bind.
            shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
            val word = graph.tasks.checkWords.value.first { it.word in app.texts() }.word
            // Word audio lives under picsDir, in a folder named by the word's first letter, as
            // <word>.mp3.
            val file = File(StorageUtils.picsDir(graph.app), "${word[0]}/$word.mp3")
            // Today's media zip brought the word's audio; with the file gone it is fetched again.
            graph.idleUntil("today's media") { file.exists() }
            file.delete()
            app.click("播放")
            // Pressing 播放 with the file missing downloads it from the stub.
            graph.idleUntil("$word downloaded") { app.idle(); file.length() > 0 }
            app.idle(2_000) // the word plays
            file.delete()
            // With the file deleted and the server down, the download fails, and the word is
            // spoken instead.
            graph.server.stop()
            app.click("播放")
            graph.idleUntil("$word spoken") { app.idle(); shadowOf(tts).lastSpokenText == word }
            // The failed download leaves no file behind.
            assertFalse(file.exists())
        }
    }
}
