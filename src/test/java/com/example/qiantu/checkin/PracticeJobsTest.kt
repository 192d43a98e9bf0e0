/*
 * Drives the spot check's view model inside a Robolectric test graph. Each test signs in a fresh
 * student, seeds word spots, marks the spot task active, and then calls the view model's handlers
 * the way the screen would. Progress is checked both on the live ui state and on the stored last
 * spot-check state. A new view model restores from that store, so the tests wait for each save to
 * land before going on. One test answers three words across two view models; the other shows that
 * a stored state with another task date gives way to the day's words.
 */
package com.example.qiantu.checkin

import android.Manifest
import app.audio2.StorageUtils
import com.example.qiantu.AppTestGraph
import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.WordSpot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Spot check, through the view models the app's DI makes. */
@RunWith(RobolectricTestRunner::class)
class PracticeJobsTest {
    /**
     * A new graph for each test instance, so each test gets its own app, store and student;
     * tearDown closes it.
     */
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    /** A signed-in student with loaded task data, microphone granted, and [type]'s task open. */
    private fun student(type: TaskType, fill: suspend () -> Unit) {
        // The student must exist before permissions are granted and task data is loaded, because
        // both act on the signed-in app.
        graph.newStudent()
        shadowOf(graph.app).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.FOREGROUND_SERVICE_MICROPHONE")
        runBlocking {
            graph.tasks.loadTaskData()
            // Sets the task date to today so the seeded words and task state belong to the current
            // day, which the restore logic compares against.
            graph.tasks.taskMetaState.update { it.copy(taskDate = StorageUtils.todayDate()) }
            // Runs inside runBlocking after the task data loads, so the seeded spots are not
            // overwritten by that load.
            fill()
            // Calling first() waits for the state update's first emission, so the task is active
            // before any view model is built.
            graph.tasks.updateTaskState(type, TaskState(active = true)).first()
        }
    }

    /**
     * Three spots numbered 1 to 3; each has the same four options, so every answer is picked from
     * a shared list.
     */
    private val spots = listOf("apple" to "苹果", "pear" to "梨", "plum" to "李子").mapIndexed { i, (w, t) ->
        WordSpot(w, i + 1, t, listOf("苹果", "梨", "李子", "桃"))
    }

    @Test
    fun spotCheckRestoresAnswersInTimeAndScores() {
        student(TaskType.SPOT) { graph.tasks.saveWordSpots(spots) }
        var vm = graph.viewModel(SpotCheckViewModel::class.java)
        graph.idleUntil("words") { vm.uiState.value.wordSpotList.size == 3 }
        // The opening state is stored first, so its save can't land after the answer's.
        graph.idleUntil("words saved") { runBlocking { graph.store.lastSpotCheckUiStateFlow.first().wordSpotList.size == 3 } }
        vm.onInstructionFinished()
        graph.idleUntil("first word") { vm.uiState.value.screenState is SpotCheckScreenState.Answering }
        assertTrue(graph.tasks.getTaskState(TaskType.SPOT).startTsp > 0)
        // The first answer, apple → 苹果, is right; it is confirmed before moving on.
        vm.onOptionSelected("苹果")
        vm.onConfirmAnswer()
        // As a student sees the confirmed answer (and it is saved) before going on.
        graph.idleUntil("confirmed") { runBlocking { (graph.store.lastSpotCheckUiStateFlow.first().screenState as? SpotCheckScreenState.Answering)?.isSubmitted == true } }
        // 梨 is selected but not confirmed before onNextWord, so the restore below is expected to
        // keep only the first answer.
        vm.onOptionSelected("梨")
        vm.onNextWord()
        graph.idleUntil("second word") { (vm.uiState.value.screenState as SpotCheckScreenState.Answering).index == 1 }
        // Waits for the store as well as the ui state, because the next view model reads the
        // store.
        graph.idleUntil("saved") { runBlocking { (graph.store.lastSpotCheckUiStateFlow.first().screenState as? SpotCheckScreenState.Answering)?.index == 1 } }

        // A new view model continues at the second word; its time runs out (an empty answer).
        vm = graph.viewModel(SpotCheckViewModel::class.java)
        // The restored list carries the first word's saved choice, which shows the stored state
        // was read.
        graph.idleUntil("restored") { vm.uiState.value.wordSpotList.firstOrNull()?.transSelect == "苹果" }
        assertEquals(1, (vm.uiState.value.screenState as SpotCheckScreenState.Answering).index)
        vm.onTimeExpired()
        vm.onConfirmAnswer()
        vm.onNextWord()
        graph.idleUntil("third word") { (vm.uiState.value.screenState as SpotCheckScreenState.Answering).index == 2 }
        vm.onOptionSelected("李子")
        vm.onConfirmAnswer()
        vm.onNextWord()
        graph.idleUntil("result") { ((vm.uiState.value.screenState as? SpotCheckScreenState.Finished)?.stars ?: 0) > 0 }
        // One wrong: 30 stars (result B).
        assertEquals(SpotCheckScreenState.Finished(30, 1, notification = "提交成功"), vm.uiState.value.screenState)
        // The second word, timed out, is kept as an empty selection between two right ones.
        assertEquals(listOf("苹果", "", "李子"), graph.tasks.wordSpots.value.map { it.transSelect })
        assertTrue(graph.tasks.getTaskState(TaskType.SPOT).let { it.finished && it.stars == 30 })
    }

    @Test
    fun spotCheckLeftOnAnEarlierDayStartsOverWithTheNewDaysWords() {
        // A single word for today, unlike the three stored below, so the list the view model shows
        // tells which source it took.
        val peach = listOf(WordSpot("peach", 1, "桃", listOf("苹果", "梨", "李子", "桃")))
        student(TaskType.SPOT) {
            graph.tasks.saveWordSpots(peach)
            // Left at the second word of an earlier day's test.
            graph.store.setLastSpotCheckUiState(SpotCheckUiState(SpotCheckScreenState.Answering(1),
                spots.mapIndexed { i, w -> if (i == 0) w.copy(transSelect = "苹果") else w }, taskDate = "2025-03-01"))
        }
        val vm = graph.viewModel(SpotCheckViewModel::class.java)
        // The restored task date becoming today's marks the point where the stored state with
        // another date has been replaced.
        graph.idleUntil("today's words") { vm.uiState.value.taskDate == StorageUtils.todayDate() }
        assertEquals(SpotCheckScreenState.Instruction(emptyList()), vm.uiState.value.screenState)
        assertEquals(peach, vm.uiState.value.wordSpotList)
    }
}
