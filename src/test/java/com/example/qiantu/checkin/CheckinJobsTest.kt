package com.example.qiantu.checkin

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.AppTestGraph
import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import java.time.Clock
import java.time.Duration
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The check-in hub's lock and clock check and the word review, through the view models the app's DI makes. */
@RunWith(RobolectricTestRunner::class)
class CheckinJobsTest {
    private val graph = AppTestGraph()
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        graph.close()
    }

    private fun ViewModel.watch(flow: kotlinx.coroutines.flow.Flow<*>) = viewModelScope.launch { flow.collect {} }

    /** A signed-in student whose task data is loaded (so its stid is the task repository's). */
    private fun student() = graph.newStudent().also { runBlocking { graph.tasks.loadTaskData() } }

    /** A zone in which the local hour is now [hour]. */
    private fun zoneAtHour(hour: Int): TimeZone {
        val utcMin = (System.currentTimeMillis() / 60_000 % (24 * 60)).toInt()
        var off = (hour * 60 + 30 - utcMin) % (24 * 60)
        if (off > 12 * 60) off -= 24 * 60
        if (off < -12 * 60) off += 24 * 60
        return TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (off < 0) "-" else "+", Math.abs(off) / 60, Math.abs(off) % 60))
    }

    @Test
    fun checkinIsLockedFrom0To4AndFlagsASkewedClock() {
        TimeZone.setDefault(zoneAtHour(2))
        student()
        val vm = graph.viewModel(CheckinViewModel::class.java)
        vm.watch(vm.uiState)
        graph.idleUntil("maintenance flag") { vm.uiState.value.isMaintenanceTime }

        graph.server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(2))
        assertEquals(false, runBlocking { vm.checkTimeCalibration() })
        graph.server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(1))
        assertEquals(true, runBlocking { vm.checkTimeCalibration() })
    }

    @Test
    fun wordReviewShowsCardsLogsAnswersAndFinishes() {
        student()
        shadowOf(graph.app).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.FOREGROUND_SERVICE_MICROPHONE")
        val words = listOf(Word("apple", swordId = 1, trans = "苹果"), Word("pear", swordId = 2, trans = "梨"))
        runBlocking {
            graph.tasks.saveReview(words)
            graph.tasks.updateTaskState(TaskType.Review, TaskState(active = true)).first()
        }
        val vm = graph.viewModel(WordReviewViewModel::class.java)
        // Loading ends by starting the recording.
        graph.idleUntil("loaded") { shadowOf(graph.app).peekNextStartedService() != null }
        assertTrue(vm.uiState.value.screenState is WordReviewScreenState.Instruction)
        vm.onInstructionFinished()
        val answers = mutableListOf<String>()
        while (vm.uiState.value.screenState !is WordReviewScreenState.Finished) {
            graph.idleUntil("a card") { vm.uiState.value.screenState.let { it is WordReviewScreenState.Answering && it.showFront || it is WordReviewScreenState.Finished } }
            val card = vm.uiState.value.screenState as? WordReviewScreenState.Answering ?: break
            vm.onShowBack()
            graph.idleUntil("back side") { (vm.uiState.value.screenState as WordReviewScreenState.Answering).let { !it.showFront } }
            // "pear" is not known the first time it is shown.
            val known = card.currentWord.word != "pear" || "pear" in answers
            answers += card.currentWord.word
            vm.onAnswerReviewed(known)
        }
        graph.idleUntil("finished") { vm.uiState.value.screenState is WordReviewScreenState.Finished }
        assertEquals(3, answers.size)
        // The answers went into the review words' logs (finishing then refreshes today's task).
        val logged = words.associate { it.word to it.reviewLog.map { log -> log.difficult } }
        assertEquals(mapOf("apple" to listOf(""), "pear" to listOf("1", "")), logged)
    }
}
