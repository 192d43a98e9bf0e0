/*
 * Checks HistoryViewModel's calendar rules. Status rows are inserted straight into the task status
 * table after the start sync, then statistics and the month view are recomputed and read back at
 * once. month is this month as yyyyMM, the prefix of the day keys used in the rows.
 */
package com.example.qiantu.query

import app.data.access.RouteDao
import app.db.entity.TaskStatusEntity
import com.example.qiantu.AppTestGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/** The history calendar's rules, through the view model (HistoryTabsTest runs it from the start). */
@RunWith(RobolectricTestRunner::class)
class QueryJobsTest {
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    private val month = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"))

    @Test
    fun historyCalendarCountsOnlyDaysWithAStatusAndStopsAtThisMonth() {
        val stid = graph.newStudent().stid
        val vm = graph.viewModel(HistoryViewModel::class.java)
        vm.initScreen()
        // The view model's start sync (a full one for a new student) is done before rows are added.
        graph.idleUntil("sync") { vm.historyRepository.state.value.let { it.currentStid == stid && !it.isSyncing } }

        // The rows are written on Dispatchers.IO, and the dao is cast to RouteDao to reach
        // insertAll. loadTaskStatus then reloads them into the repository.
        runBlocking(Dispatchers.IO) {
            (vm.historyRepository.taskStatusDao as RouteDao).insertAll(listOf(
                TaskStatusEntity(stid, "${month}01", "A"), TaskStatusEntity(stid, "${month}02", " ")))
            vm.historyRepository.loadTaskStatus(stid)
        }
        vm.updateStatistics()
        vm.loadMonthDataForCurrentMonth()
        assertEquals(1, vm.checkInDays.value)
        assertEquals(setOf("${month}01", "${month}02"), vm.monthData.value.keys)

        // nextMonth from the current month leaves it unchanged. previousMonth moves back one
        // month, which has no rows, so its map is empty.
        vm.nextMonth()
        assertEquals(YearMonth.now(), vm.currentMonth.value)
        vm.previousMonth()
        assertEquals(YearMonth.now().minusMonths(1), vm.currentMonth.value)
        assertEquals(emptyMap<String, String>(), vm.monthData.value)
    }
}
