/*
 * Runs one of four view-model jobs, chosen by kind: load tips, poll the clock to flag maintenance
 * hours, sync history and clear the processing flag, or refresh tasks and then sync history.
 * Results go through viewModel._screenState.update, and history sync takes the first session value
 * from sessionFlow.
 */
package app.profile.verify

import app.audio.ViewModelCollector
import android.util.Log
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.profile.RefreshTaskViewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class RefreshTaskCoroutine(val viewModel: RefreshTaskViewModel, val kind: Int) : suspend (CoroutineScope) -> Unit {

    /** The view model's launch block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (kind) {
            0 -> loadTips()
            1 -> pollNightMode()
            2 -> {
                val data = viewModel.sessionRepository.sessionFlow.first()
                refreshHistory(data)
                viewModel._screenState.update { it.copy(isProcessing = false) }
            }
            else -> refreshAll()
        }
    }

    // 加载提示信息

    private suspend fun loadTips() {
        try {
            val wordList = viewModel.sessionRepository.loadWordList("TIPS_REFRASH_TASK")
            viewModel._screenState.update { it.copy(tips = wordList) }
        } catch (e: Exception) {
            Log.e("RefrashTaskViewModel", "Error loading tips", e)
            viewModel._screenState.update { it.copy(errorMessage = e.message ?: "加载失败") }
        }
    }

    // 检测维护时间（每5秒检查一次）

    private suspend fun pollNightMode() {
        while (true) {
            // Hours 0 through 4 count as maintenance: at 4:59 the hour is 4 and the flag is true,
            // at 5:00 it turns false.
            val isMaintenance = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 0..4
            viewModel._screenState.update { it.copy(isMaintenanceTime = isMaintenance) }
            delay(5000) // 每5秒检查一次
        }
    }

    // 刷新历史记录

    private suspend fun refreshHistory(data: SessionData) {
        viewModel.historyRepository.syncHistory(data.stid, data.token, "")
    }

    // 刷新所有任务

    private suspend fun refreshAll() {
        val flow = viewModel.taskRepository.refreshTasks()
        // collect suspends until the task flow completes, so history sync starts only after all
        // tasks arrive.
        flow.flowOn(Dispatchers.IO)
            .collect(ViewModelCollector(6, viewModel))

        // 获取会话数据并保存历史记录
        val data = viewModel.sessionRepository.sessionFlow.first()
        refreshHistory(data)
    }
}
