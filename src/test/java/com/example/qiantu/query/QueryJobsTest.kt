package com.example.qiantu.query

import android.support.v4.media.session.b_2
import app.data.access.ReviewDao
import app.data.access.RouteDao
import app.db.entity.ReviewEntity
import app.db.entity.TaskStatusEntity
import com.example.qiantu.AppTestGraph
import com.example.qiantu.models.KeyName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/** History calendar and compensate report, and the dates query with its playlist. */
@RunWith(RobolectricTestRunner::class)
class QueryJobsTest {
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    private val month = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"))

    @Test
    fun historyCalendarCountsCheckInDaysAndOpensTheCompensateReport() {
        val stid = graph.newStudent().stid
        graph.session._sessionState.update { it.copy(studyScope = "ALL") }
        val vm = graph.viewModel(HistoryViewModel::class.java)
        vm.initScreen()
        graph.idleUntil("compensate report") { vm.compensateData.value != null && !vm.isLoadingCompensate.value }
        vm.setHtmlContent(vm.compensateData.value!!.last_term)
        assertTrue(b_2.f.contains("应打卡天数"))
        // The view model's start sync (a full one for a new student) is done before rows are added.
        graph.idleUntil("sync") { vm.historyRepository.state.value.let { it.currentStid == stid && !it.isSyncing } }

        runBlocking(Dispatchers.IO) {
            (vm.historyRepository.taskStatusDao as RouteDao).insertAll(listOf(
                TaskStatusEntity(stid, "${month}01", "完成"), TaskStatusEntity(stid, "${month}02", " ")))
            vm.historyRepository.loadTaskStatus(stid)
        }
        vm.updateStatistics()
        vm.loadMonthDataForCurrentMonth()
        assertEquals(1, vm.checkInDays.value)
        assertEquals(setOf("${month}01", "${month}02"), vm.monthData.value.keys)

        vm.nextMonth()
        assertEquals(YearMonth.now(), vm.currentMonth.value)
        vm.previousMonth()
        assertEquals(YearMonth.now().minusMonths(1), vm.currentMonth.value)
        assertEquals(emptyMap<String, String>(), vm.monthData.value)
    }

    @Test
    fun datesQueryShowsOneDaysLogsWithItsRecordingsAndKeepsTheLastTab() {
        val stid = graph.newStudent().stid
        val vm = graph.viewModel(DatesQueryViewModel::class.java)
        val day = "${month}03"
        runBlocking(Dispatchers.IO) {
            (vm.historyRepository.reviewDao as ReviewDao).insertRows(listOf(
                ReviewEntity(stid, "pear", 1, 1, "REVIEW", day, 2000L, 1f, "1秒", "", "b.amr", ""),
                ReviewEntity(stid, "apple", 1, 0, "PX", day, 1000L, 1f, "1秒", "", "a.amr", ""),
                ReviewEntity(stid, "plum", 1, 1, "REVIEW", day, 3000L, 1f, "1秒", "", "", ""),
                ReviewEntity(stid, "fig", 1, 1, "REVIEW", "${month}04", 1000L, 1f, "1秒", "", "c.amr", "")))
            vm.historyRepository.loadReviews(stid)
        }
        vm.saveCurrentTabIndex(2)
        graph.idleUntil("tab saved") { runBlocking { graph.store.getValue(KeyName.LAST_USED_TAB_DATES_QUERY, stid, 0) } == 2 }
        vm.initVm(day)
        graph.idleUntil("day loaded") { vm.uiState.value.results.isNotEmpty() }
        assertEquals(listOf("apple", "pear", "plum"), vm.uiState.value.results.map { it.word })
        assertEquals(listOf("a.amr", "b.amr"), vm.uiState.value.voiceFiles)
        assertEquals(2, vm.uiState.value.lastTabIndex)

        vm.playerController.setPlaylist(vm.uiState.value.voiceFiles)
        vm.playerController.playIndex(1)
        assertEquals(1, vm.playerController.currentIndex.value)
        assertTrue(vm.playerController.isPlaying.value)

        val empty = graph.viewModel(DatesQueryViewModel::class.java)
        empty.initVm("${month}05")
        graph.idleUntil("empty day") { empty.uiState.value.lastTabIndex == 2 }
        assertEquals(emptyList<ReviewEntity>(), empty.uiState.value.results)
        assertEquals(emptyList<String>(), empty.uiState.value.voiceFiles)
    }
}
