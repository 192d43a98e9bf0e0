/*
 * Holds two suspending routines. One scores a finished spot check from the repository's answers,
 * publishes the result to the view model's UI state, saves the task state, and restores a review
 * backup after two or more wrong answers. Any exception there becomes an error message. The other
 * loads a saved session from the data store, starts syncing and may refresh student info, waiting
 * two seconds after each I/O failure. It always sets the initialized flag in its finally block.
 */
package app.ui.actions

import android.util.Log
import android.widget.Toast
import app.json.decode
import app.session.SessionManager
import com.example.qiantu.checkin.SpotCheckScreenState
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.models.TaskType
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun finishSpotCheck(viewModel: SpotCheckViewModel) {
    try {
        val answers = viewModel.taskRepository.wordSpots.first()
        val wrongCount = answers.count { it.transSelect != it.transCorrect }
        // With no wrong answers the score is 50, with one it is 30, and otherwise it is 15. For
        // example, four answers with two mismatches score 15.
        val score = when (wrongCount) {
            0 -> 50
            1 -> 30
            else -> 15
        }
        viewModel._uiState.update {
            // Keeps a notification that an earlier Finished state already had; otherwise it uses
            // an empty string.
            it.copy(screenState = SpotCheckScreenState.Finished(score, wrongCount, notification = (it.screenState as? SpotCheckScreenState.Finished)?.notification ?: ""))
        }

        // Save the finished spot task state with its score.
        viewModel.taskRepository.updateTaskState(
            TaskType.SPOT,
            viewModel.taskRepository.getTaskState(TaskType.SPOT).copy(finished = true, stars = score),
        ).first()

        // Uses the same threshold at which the score falls to 15.
        if (wrongCount >= 2) {
            viewModel.taskRepository.restoreReviewBackup()
        }

        val taskStateFlow = viewModel.taskRepository.observeTaskStates()
        // Waits for one emission of the task states.
        taskStateFlow.first()
    } catch (e: Exception) {
        Log.e("SpotCheckVm", "Error finishing test: ${e.message}")
        viewModel._uiState.update { it.copy(errorMessage = e.message ?: "完成测试失败") }
    }
}
internal suspend fun SessionManager.initSessionState() {
    try {
        // Cleared first, so observers see the session as loading until the finally block sets it
        // back to true.
        _sessionState.update { it.copy(isInitialized = false) }
        var finished = false
        var failedAttempts = 0
        // Retries after each I/O failure until the session has been loaded.
        while (!finished) {
            try {
                val savedJson = dataStore.getValue("main_session_state", 0, "") as String
                if (savedJson.isNotBlank()) {
                    val loadedData = jsonCodec.decode(savedJson, SessionData.serializer())
                    // Forces the flag to false so that only the finally block can mark the session
                    // initialized.
                    _sessionState.value = loadedData.copy(isInitialized = false)
                }

                _sessionState.toString()
                startSyncTask()

                if (_sessionState.value.hasSetKb && _sessionState.value.kbWordsPerDay > 0) {
                    refreshStudentInfo()
                }
                finished = true
            } catch (e: IOException) {
                // The toast appears on the third failure and on every failure after it, while the
                // loop goes on retrying.
                if (++failedAttempts >= 3) {
                    Toast.makeText(app, "信息刷新失败，请检查网络", Toast.LENGTH_LONG).show()
                }

                delay(2000)
            }
        }
        _sessionState.value.toString()
    } catch (e: Exception) {
        Log.e("SessionRepo", "初始化用户数据失败: ${e.message}")
    } finally {
        // 确保即使catch块中出现异常抛出，finally块也会执行
        _sessionState.update { it.copy(isInitialized = true) }
    }
}
