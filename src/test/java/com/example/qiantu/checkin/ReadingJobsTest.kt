package com.example.qiantu.checkin

import android.Manifest
import app.audio2.StorageUtils
import app.audio2.playWord
import app.ui.actions.QuizComplete
import app.ui.actions.QuizInProgress
import com.example.qiantu.AppTestGraph
import com.example.qiantu.models.TaskType
import com.example.qiantu.video.VideoListViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Select book, read and quiz; the video list; word audio: through the view models the app's DI makes. */
@RunWith(RobolectricTestRunner::class)
class ReadingJobsTest {
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    /** A signed-in student with a textbook and today's task (which holds one book to read). */
    private fun studentWithTask() = graph.newStudent().also { info ->
        runBlocking {
            graph.tasks.loadTaskData()
            val unit = graph.auth.getBookUnitsList(info.token).first()
            graph.auth.setKbNewWordbyBkcode(unit.bkcode, unit.ccode, info.token)
            graph.tasks.refreshTasks().first()
        }
    }

    @Test
    fun selectBookReadItThenTakeItsQuiz() {
        val info = studentWithTask()
        shadowOf(graph.app).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.FOREGROUND_SERVICE_MICROPHONE")
        val select = graph.viewModel(SelectBookViewModel::class.java)
        graph.idleUntil("books and tips") { select.uiState.value.books.isNotEmpty() && select.uiState.value.tips.isNotEmpty() }
        val code = (select.uiState.value.books.single() as com.example.qiantu.models.Book).code

        runBlocking { graph.store.setValue("readbook_trans_font_size", info.stid, 20) }
        val read = graph.viewModel(ReadBookViewModel::class.java)
        graph.idleUntil("saved font size") { read.transFontSize.value == 20 }
        read.initVm("NO-SUCH-BOOK")
        graph.idleUntil("unknown book refused") { read.errorMsg.value == "请先选取在读书目" }
        read.onClearErrorMessage()
        read.initVm(code)
        graph.idleUntil("book loaded") { read.book.value.code == code }
        // Steps of 2 kept within 12..32 and saved for the student: 20 -> 12 (floor) -> 14.
        repeat(5) { read.decreaseTransFontSize() }
        assertEquals(12, read.transFontSize.value)
        read.increaseTransFontSize()
        graph.idleUntil("font saved") { runBlocking { graph.store.getValue("readbook_trans_font_size", info.stid, 0) } == 14 }
        read.onReadFinished()
        graph.idleUntil("read finished") { read.readFinished.value }
        val readLog = graph.tasks.books.value.single().readLog.single()
        assertTrue(readLog.voiceFile.endsWith("_The_Little_Red_Hen.amr"))
        assertEquals("", read.errorMsg.value)

        val quiz = graph.viewModel(ReadQuizViewModel::class.java)
        quiz.initVm(code)
        graph.idleUntil("first question") { (quiz.uiState.value.screenState as? QuizInProgress)?.currentIndex == 0 }
        // The first answer is wrong, the second right.
        quiz.onNextQuestion(0, "Some rice")
        graph.idleUntil("second question") { (quiz.uiState.value.screenState as? QuizInProgress)?.currentIndex == 1 }
        quiz.onNextQuestion(1, "错")
        graph.idleUntil("complete") { quiz.uiState.value.screenState is QuizComplete }
        assertEquals(QuizComplete("The Little Red Hen", 2, 1), quiz.uiState.value.screenState)
        val book = graph.tasks.books.value.single()
        assertTrue(book.finished)
        assertEquals(listOf("Some rice" to false, "错" to true), book.quizzes.map { it.studentAnswer to it.isCorrect })
        assertTrue(book.quizzes.all { it.endTsp >= it.startTsp && it.startTsp > 0 })

        select.onCommit()
        graph.idleUntil("read task finished") { graph.tasks.getTaskState(TaskType.Read).finished }
    }

    @Test
    fun videoTabsListTheServersVideos() {
        studentWithTask()
        val vm = graph.viewModel(VideoListViewModel::class.java)
        graph.idleUntil("first tab") { !vm.uiState.value.loading && vm.uiState.value.tips.isNotEmpty() }
        assertEquals(listOf("致父母们", "自然拼读", "语法课堂"), vm.uiState.value.categories.map { it.name })
        vm.selectCategory(1)
        graph.idleUntil("phonics tab") { !vm.uiState.value.loading && vm.uiState.value.categories[1].videos.isNotEmpty() }
        assertEquals(1, vm.types)
        assertTrue(vm.uiState.value.categories[1].videos.all { it.types == "1" && it.url!!.startsWith("http://127.0.0.1") })
        assertEquals("", vm.uiState.value.error)
    }

    @Test
    fun wordAudioIsDownloadedFromTheServerWhenMissing() {
        val file = File(StorageUtils.picsDir(graph.app), "a/apple.mp3")
        assertFalse(file.exists())
        // Robolectric's MediaPlayer cannot play the file, so playWord may end in that error.
        runCatching { runBlocking { playWord("Apple", null, graph.app, 1, null) } }
        assertTrue(file.length() > 0)
        // A word the server has no audio for is not saved (the TTS fallback speaks it instead).
        runCatching { runBlocking { playWord("x-ray1", null, graph.app, 1, null) } }
        assertFalse(File(StorageUtils.picsDir(graph.app), "x/x-ray1.mp3").exists())
    }
}
