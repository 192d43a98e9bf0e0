package com.example.qiantu.query

import android.support.v4.media.session.b_2
import app.data.access.RouteDao
import app.db.entity.TaskStatusEntity
import com.example.qiantu.AppTestGraph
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

/** History calendar and compensate report, through the view model. */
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
}
