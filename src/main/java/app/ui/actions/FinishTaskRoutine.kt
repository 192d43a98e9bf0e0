/*
 * Grades the word-select task and moves the screen to its Finished state, using the view model's
 * repository and UI state. It reads the word list, stops recording, then checks the stored Select
 * task state. If that state is already finished, the stored stars are shown and nothing is written
 * back. Otherwise the run counts correct words, derives stars, saves the task as finished and
 * shows the new result. Each path ends by saving the UI state; any exception is logged and
 * surfaced as an error message instead.
 */
package app.ui.actions

import android.util.Log
import com.example.qiantu.checkin.WordSelectScreenState
import com.example.qiantu.checkin.WordSelectViewModel
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class FinishTaskRoutine(private val viewModel: WordSelectViewModel) {

    suspend fun run() {
        try {
            val words = viewModel.taskRepository.words.first()
            // Stop recording
            viewModel.stopRecord()

            val config = viewModel.taskRepository.getTaskState(TaskType.Select)

            // On an already finished task, stars come from the stored config, so a second run does
            // not write the task state again.
            if (config.finished) {
                // A word counts as correct only when its first select log exists and its correct
                // translation equals the selected one; later logs never change the count, and
                // words without a log count as wrong.
                val correctCount = words.count {
                    val log = it.selectLog.firstOrNull()
                    log != null && log.transCorrect == log.transSelect
                }
                viewModel._uiState.update {
                    it.copy(screenState = WordSelectScreenState.Finished(
                        totalCount = words.size,
                        correctCount = correctCount,
                        stars = config.stars,
                        isRelearn = it.isRelearn,
                        noStar = config.noStar,
                    ))
                }
                viewModel.saveUiState()
                return
            }

            val totalCount = words.size
            val correctCount = words.count {
                val log = it.selectLog.firstOrNull()
                log != null && log.transCorrect == log.transSelect
            }

            // Calculate stars based on accuracy
            val accuracy = if (totalCount > 0) {
                (correctCount.toFloat() / totalCount * 100).toInt()
            } else 0
            // Accuracy is a truncated integer percent. For example, 17 of 20 gives 85 and 50
            // stars, and 13 of 20 gives 65 and 15 stars. An empty list gives accuracy 0, so 10
            // stars; noStar forces 0 in every case.
            val stars = if (config.noStar) 0 else when {
                accuracy >= 85 -> 50
                accuracy >= 70 -> 30
                accuracy >= 50 -> 15
                accuracy >= 0 -> 10
                else -> 0
            }

            // Save task completion record
            viewModel.taskRepository.updateTaskState(TaskType.Select,
                viewModel.taskRepository.getTaskState(TaskType.Select).copy(
                    finished = true,
                    stars = stars,
                )).first()

            val updatedConfig = viewModel.taskRepository.observeTaskStates().first()

            // The Finished screen keeps isRelearn from the current UI state and shows the stars
            // just computed.
            viewModel._uiState.update {
                it.copy(screenState = WordSelectScreenState.Finished(
                    totalCount = totalCount,
                    correctCount = correctCount,
                    stars = stars,
                    isRelearn = it.isRelearn,
                    noStar = config.noStar,
                ))
            }
            viewModel.saveUiState()
        } catch (e: Exception) {
            Log.e("WordSelectVm", "========== finishTask() failed ==========")
            Log.e("WordSelectVm", "Error finishing task: ${e.message}")
            Log.e("WordSelectVm", "Stack trace: ${e.stackTraceToString()}")
            // The exception is not rethrown; its message, or the fallback text, goes into
            // errorMessage.
            viewModel._uiState.update { it.copy(errorMessage = e.message ?: "无法完成任务") }
        }
    }
}
