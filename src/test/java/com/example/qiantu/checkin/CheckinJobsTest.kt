package com.example.qiantu.checkin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.AppTestGraph
import com.example.qiantu.zoneAtHour
import java.time.Clock
import java.time.Duration
import java.util.TimeZone
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check-in hub's lock and clock check, through the view models the app's DI makes. */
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
}
