/*
 * Starts and finishes the word-check task for a view model. Starting marks the task unfinished
 * with a begin time, then starts recording and moves to the next word. Finishing stamps the last
 * word's end time, saves the list, stops recording, marks the task finished and shows the finished
 * screen. Errors are logged and shown as the UI error message.
 */
package app.ui.actions

import android.util.Log
import com.example.qiantu.checkin.WordCheckViewModel
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

// 结束单词检查任务时的操作
private suspend fun WordCheckViewModel.setTaskFinished() {
    try {
        val words = taskRepository.checkWords.first()
        // The word at wordIndex - 1 is stamped, so 0 stamps nothing; with wordIndex 3 and 5 words,
        // words[2] gets the end time.
        if (wordIndex > 0 && wordIndex <= words.size) {
            words[wordIndex - 1].let {
                // An end time that is already set is kept.
                if (it.endTsp == 0L) {
                    it.endTsp = System.currentTimeMillis()
                }
            }
            taskRepository.saveCheckWords(words)
        }
        stopRecord()

        // 数据保存完成后再更新任务状态
        taskRepository.updateTaskState(
            TaskType.WordCheck,
            taskRepository.getTaskState(TaskType.WordCheck)
                .copy(isFinished = true, recordFile = currentRecordFile)
        ).first()
        // Waits for a task-state emission before rereading the words for the finished screen.
        taskRepository.observeTaskStates().first()
        val finishedWords = taskRepository.checkWords.first()  // 刷新单词列表用于显示
        _uiState.update {
            it.copy(screenState = WordCheckFinished(finishedWords))
        }
    } catch (e: Exception) {
        Log.e("setTaskFinished", "Error: ${e.message}")
        _uiState.update {
            it.copy(errorMessage = e.message ?: "未知错误")
        }
    }
}

// 开始单词检查任务时的操作
private suspend fun WordCheckViewModel.startCheck() {
    try {
        // If this update throws, recording never starts and no word is shown.
        taskRepository.updateTaskState(
            TaskType.WordCheck,
            taskRepository.getTaskState(TaskType.WordCheck)
                .copy(isFinished = false, beginTsp = System.currentTimeMillis())
        ).first()
        startRecord()
        setNextWord()
    } catch (e: Exception) {
        Log.e("startCheck", "Error: ${e.message}")
        _uiState.update {
            it.copy(errorMessage = e.message ?: "未知错误")
        }
    }
}
