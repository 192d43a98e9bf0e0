/*
 * Handles two spot-check steps: marking the task finished with 15 stars and returning to the
 * instruction screen, and starting an answer session with a recorded start time. Each failure is
 * logged and shown as errorMessage.
 */
package app.ui.actions

import android.util.Log
import com.example.qiantu.checkin.SpotCheckScreenState
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun handleSpotCheckError(viewModel: SpotCheckViewModel) {
    try {
        val taskType = TaskType.SPOT
        val taskState = viewModel.taskRepository.getTaskState(taskType)
        viewModel.taskRepository.updateTaskState(
            taskType,
            taskState.copy(finished = true, stars = 15)
        ).first()

        // Waits for one emission of the task states before the screen changes.
        viewModel.taskRepository.observeTaskStates().first()
        viewModel._uiState.update { state ->
            state.copy(screenState = SpotCheckScreenState.Instruction(emptyList()))
        }
    } catch (e: Exception) {
        Log.e("SpotCheckVm", "Error handling onError: ${e.message}")
        viewModel._uiState.update { it.copy(errorMessage = e.message ?: "处理错误失败") }
    }
}
suspend fun initSpotCheck(viewModel: SpotCheckViewModel) {
    try {

        // The answering screen is set before the start time is written, so if the write fails the
        // screen stays and only errorMessage is set.
        viewModel._uiState.update {
            it.copy(screenState = SpotCheckScreenState.Answering(0,null,false))
        }
        val taskState = viewModel.taskRepository.getTaskState(TaskType.SPOT)
        viewModel.taskRepository.updateTaskState(
            TaskType.SPOT,
            taskState.copy(startTsp = System.currentTimeMillis())
        ).first()

    } catch (e: Exception) {
        Log.e("SpotCheckVm", "init Error: ${e.message}")
        viewModel._uiState.update { it.copy(errorMessage = e.message ?: "初始化失败") }
    }
}
