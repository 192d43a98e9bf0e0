/*
 * Drives the textbook choice, word list and book plan view models through the test graph and
 * checks what they save, both locally and on the graph's server. chosenTextbook is the shared
 * setup: it loads the textbooks, picks the first unit's book and waits for the save to succeed or
 * fail. The word list test changes words one by one and whole units, then compares the saved sets
 * with the server's. The book plan test starts with no student, so its first load fails, and
 * retries once the student and textbook exist.
 */
package com.example.qiantu.list

import com.example.qiantu.AppTestGraph
import com.example.qiantu.models.KeyName
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Textbook choice, word lists and book plan, through the app's view models. */
@RunWith(RobolectricTestRunner::class)
class ListJobsTest {
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    /**
     * Returns the new student's id, which the weekly cap test uses as the key for its stored
     * timestamps.
     */
    private fun student(): Int = graph.newStudent().stid

    private fun chosenTextbook(): KbSelectViewModel {
        val vm = graph.viewModel(KbSelectViewModel::class.java)
        vm.vmInit()
        // setSelectedBook and setFirstUnit read bookUnitList, so the list must load before they
        // are called.
        graph.idleUntil("textbooks") { !vm.isLoading.value && vm.bookUnitList.isNotEmpty() }
        val unit = vm.bookUnitList.first()
        vm.setSelectedBook(unit.bkcode, unit.bkname)
        vm.setFirstUnit(unit.ccode)
        // Waits for either flag, so a failed save ends the wait too; callers check errorMessage.
        graph.idleUntil("textbook saved") { vm.setKbSuccess.value || vm.errorMessage.value.isNotEmpty() }
        return vm
    }

    @Test
    fun textbookIsChosenWithItsFirstUnitAndTheWeeklyCapWarns() {
        val stid = student()
        val vm = chosenTextbook()
        assertEquals("", vm.errorMessage.value)
        assertTrue(vm.kbWordsFile().readText().contains("\"ccode\""))
        graph.idleUntil("session has a kb") { graph.session.sessionState.value.hasSetKb }
        val unit = vm.bookUnitList.first()
        assertEquals(unit.bkcode, runBlocking { graph.auth.getStudentKb(graph.session.sessionState.value.token) }!!.bkcode)

        val now = System.currentTimeMillis()
        // Stores n timestamps one second apart going back from now, written as the list's
        // toString, under the operator timestamp key.
        fun stamps(n: Int) = runBlocking {
            graph.store.setValue(KeyName.OPERATOR_TSP_LIST, stid, (1..n).map { now - it * 1000L }.toString())
        }
        stamps(96)
        vm.setFirstUnit(unit.ccode)
        // With 96 recent stamps, another unit change must raise a warning; the test expects it to
        // state 4 remaining changes.
        graph.idleUntil("warning") { vm.countWarning.value.isNotEmpty() }
        assertTrue(vm.countWarning.value.contains("本周还有4次调整机会"))
    }

    @Test
    fun wordSetsAreIgnoredAndSpelledPerWordAndPerUnitAndSavedToTheServer() {
        student()
        chosenTextbook()
        val vm = graph.viewModel(WordsViewModel::class.java)
        graph.idleUntil("word sets") { !vm.isLoading.value && vm.wordList.value.isNotEmpty() }
        val first = vm.wordList.value.first()
        val otherUnit = vm.wordList.value.last().cname

        vm.updateWordSetIgnored(first.mxid, true)
        graph.idleUntil("word ignored") { vm.wordList.value.first().ignored }
        // Ignoring the word leaves it not px, checked before px is set on it next.
        assertFalse(vm.wordList.value.first().px)
        vm.updateWordSetPx(first.mxid, true)
        graph.idleUntil("word px") { vm.wordList.value.first().px }
        vm.updateUnitIgnored(otherUnit, false)
        // The test expects this call to leave every word of that unit ignored and not px.
        graph.idleUntil("unit ignored") { vm.wordList.value.filter { it.cname == otherUnit }.all { it.ignored && !it.px } }
        vm.updateUnitPx(otherUnit, true)
        graph.idleUntil("unit px") { vm.wordList.value.filter { it.cname == otherUnit }.all { it.px } }
        assertTrue(vm.canCommitChange.value)

        vm.saveCommitChange()
        // A successful save clears canCommitChange; an error message ends the wait instead.
        graph.idleUntil("saved") { !vm.canCommitChange.value || vm.errorMessage.value.isNotEmpty() }
        val onServer = runBlocking { graph.auth.getStudentKbNewWords(graph.session.sessionState.value.token) }
        // Sorting both lists by mxid makes the comparison independent of order.
        assertEquals(vm.wordList.value.map { Triple(it.mxid, it.px, it.ignored) }.sortedBy { it.first },
            onServer.map { Triple(it.mxid, it.px, it.ignored) }.sortedBy { it.first })
    }

    @Test
    fun bookPlanLoadsAfterAFailedLoadAndTogglesItsCommit() {
        val vm = graph.viewModel(BookPlanViewModel::class.java)
        vm.vmInit()
        // No student exists yet, so the first load is expected to fail.
        graph.idleUntil("failed load") { vm.initFailed.value && !vm.isLoading.value }

        student()
        chosenTextbook()
        vm.onRetryInit()
        graph.idleUntil("plan") { vm.bookPlanList.value.isNotEmpty() && !vm.isLoading.value }
        assertFalse(vm.initFailed.value)
        val book = vm.bookPlanList.value.first()
        vm.updateBookPlanSelection(book.bkcode, false)
        assertTrue(vm.canCommitChange.value)
        // Setting the selection back to its loaded value clears canCommitChange, so the flag
        // follows the difference from the loaded plan rather than any edit.
        vm.updateBookPlanSelection(book.bkcode, true)
        assertFalse(vm.canCommitChange.value)
        vm.updateBookPlanSelection(book.bkcode, false)
        vm.saveCommitChange()
        graph.idleUntil("save message") { vm.errorMessage.value.isNotEmpty() }
        // The save reports its result through errorMessage.
        assertEquals("保存成功（功能待实现）", vm.errorMessage.value)
        assertFalse(vm.canCommitChange.value)
    }
}
