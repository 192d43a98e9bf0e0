/*
 * Runs the grade, daily-word-count and task-refresh view models from AppTestGraph without any
 * screens, each against a freshly made student. Results are checked in the session, in the
 * server's student record and in the task store. Each change is awaited with idleUntil on the
 * result together with the processing flag, because the work finishes off the calling thread. One
 * graph is made per test instance and closed after each test.
 */
package com.example.qiantu.profile

import com.example.qiantu.AppTestGraph
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Grade, daily count, and a failed task refresh, through the app's view models. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    /** A signed-in new student (the app's start has synced the tips). */
    private fun student(): Int = graph.newStudent().stid

    /**
     * Reads a student field's string content as the server holds it. It throws if the student or
     * the field is missing.
     */
    private fun onServer(stid: Int, field: String) = graph.server.student(stid)!!.jsonObject[field]!!.jsonPrimitive.content

    @Test
    fun gradeIsSavedOnTheServerAndInTheSessionAndARefusedCodeLeavesItFree() {
        val stid = student()
        val vm = graph.viewModel(GradeViewModel::class.java)
        // isNewUser is read only after the grades and tips have loaded.
        graph.idleUntil("grades and tips") { vm.gradesList.value.isNotEmpty() && vm.tips.value.isNotEmpty() }
        assertTrue(vm.isNewUser.value)

        // A code the server does not know must be refused: the error is set and the session's
        // grade name stays empty.
        vm.setGradeCode("no-such-grade", "无")
        graph.idleUntil("refusal") { vm.errorMessage.value.isNotEmpty() && !vm.isProcessing.value }
        assertEquals("", graph.session.sessionState.value.gradeName)

        // The last listed grade is a real one. clearErrorMessage runs first so that the empty
        // error checked later belongs to this save.
        val (code, name) = vm.gradesList.value.last()
        vm.clearErrorMessage()
        vm.setGradeCode(code, name)
        graph.idleUntil("grade saved") { vm.gradeName.value == name && !vm.isProcessing.value }
        assertEquals("", vm.errorMessage.value)
        assertEquals(name, graph.session.sessionState.value.gradeName)
        assertEquals(name, onServer(stid, "gradename"))
    }

    @Test
    fun dailyNewWordCountIsShownSavedAndARefusedCountReported() {
        val stid = student()
        runBlocking {
            // Sets 7 on the server and pulls it into the session, so the view model starts from a
            // known count.
            graph.auth.setWordPerDay("KB", 7, "", "", graph.session.sessionState.value.token)
            graph.session.refreshStudentInfo()
        }
        val vm = graph.viewModel(DailyWordCountViewModel::class.java)
        graph.idleUntil("count and tips") { vm.kbWordsPerDay.value == 7 && vm.tips.value.isNotEmpty() }

        vm.setWordCount(25)
        graph.idleUntil("count saved") { graph.session.sessionState.value.kbWordsPerDay == 25 && !vm.isProcessing.value }
        assertEquals("25", onServer(stid, "kbWordsPerDay"))
        assertEquals("", vm.errorMessage.value)
        // refreshWordCount must read back 25, proving the saved count survives a reload.
        vm.refreshWordCount()
        graph.idleUntil("count shown again") { vm.kbWordsPerDay.value == 25 }

        // A count of 0 is refused, and the session keeps 25.
        vm.setWordCount(0)
        graph.idleUntil("refusal") { vm.errorMessage.value.isNotEmpty() && !vm.isProcessing.value }
        assertEquals(25, graph.session.sessionState.value.kbWordsPerDay)
    }

    @Test
    fun refreshTaskDownloadsTodaysTaskAgainAndReportsAFailedDownload() {
        val info = graph.newStudent()
        runBlocking {
            // The first unit of the student's book becomes its word source at 3 words a day, so
            // the refresh must bring exactly 3 words.
            val unit = graph.auth.getBookUnitsList(info.token).first()
            graph.auth.setKbNewWordbyBkcode(unit.bkcode, unit.ccode, info.token)
            graph.auth.setWordPerDay("KB", 3, "", "", info.token)
        }
        val vm = graph.viewModel(RefreshTaskViewModel::class.java)
        vm.refreshTask()
        graph.idleUntil("task refreshed") { !vm._screenState.value.isProcessing }
        assertEquals("", vm._screenState.value.errorMessage)
        assertTrue(graph.tasks.taskMeta.value.taskDate.isNotEmpty())
        assertEquals(3, graph.tasks.words.value.size)

        // corruptNextTodayTask spoils the next download, and the refresh must then end with a
        // non-empty error.
        graph.server.corruptNextTodayTask = true
        vm.refreshTask()
        graph.idleUntil("refusal") { !vm._screenState.value.isProcessing }
        assertTrue(vm._screenState.value.errorMessage.isNotEmpty())

        // refreshHistory is only awaited to finish. No result of it is checked.
        vm.refreshHistory()
        graph.idleUntil("history refreshed") { !vm._screenState.value.isProcessing }
    }
}
