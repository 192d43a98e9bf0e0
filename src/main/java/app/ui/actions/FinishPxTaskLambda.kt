/*
 * Finishes the Px task by stopping recording, scoring the words read from the repository, saving
 * the task as finished with the earned stars, then switching the UI to the finished screen. The
 * saved-state write is awaited before the UI changes, while submitTask is launched afterwards
 * without waiting. Any exception thrown before that launch is logged and shown as errorMessage.
 */
package app.ui.actions

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.models.PxLog
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun finishPxTask(viewModel: PxViewModel) {
    try {
        viewModel.stopRecord();
        val words = viewModel.taskRepository.pxWords.first()
        var allLogs = mutableListOf<PxLog>()
        words.forEach { word ->
            allLogs.addAll(word.pxLog)
        }
        // Gathers the logs of every word, then counts only right logs whose turns equals the
        // smallest turns value present, or 1 when there are no logs.
        val maxTurn = allLogs.minOfOrNull { it.turns } ?: 1
        val rightCount = allLogs.count { it.turns == maxTurn && it.isRight }

        val totalWords = words.size
        val successRate = if (totalWords > 0) (rightCount.toFloat() / totalWords * 100).toInt() else 0

        // For example, 7 right out of 10 words gives 70 and 30 stars; with no words the rate is 0,
        // giving 10.
        val finalScore = when {
            successRate >= 80 -> 50
            successRate >= 60 -> 30
            successRate >= 40 -> 15
            successRate >= 0 -> 10
            else -> 0
        }
        val  scoreToAdd = finalScore
        val taskState = viewModel.taskRepository.getTaskState(TaskType.Px)
        viewModel.taskRepository.updateTaskState(
            TaskType.Px,
            taskState.copy(finished = true, stars = scoreToAdd)
        ).first()
        // 更新状态
        viewModel._uiState.update { state ->
            state.copy(
                screenState = PxScreenState.Finished(
                    totalWords = totalWords,
                    correctCount = rightCount,
                    earnedScore = finalScore,
                    isRelearning = state.isRelearn,
                )
            )
        }
        // Runs on the view model's scope, so submission continues after this function returns and
        // is not awaited here.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.submitTask()
        }
    } catch (e: Exception) {
        Log.e("PxViewModel", "finishTask Error: ${e.message}")
        viewModel._uiState.update { it.copy(errorMessage = e.message ?: "完成任务失败") }
    }
}
