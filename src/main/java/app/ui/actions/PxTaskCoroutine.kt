/*
 * Suspend extensions on PxViewModel run the task flow. Finishing a task either shows the new-word
 * screen, unless newWordsShown is already set, or moves on to the next word. Finishing a review
 * logs its timing, updates the word, saves it and then moves on. Each one reads one value through
 * first(), and failures are logged.
 */
package app.ui.actions

import android.util.Log
import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.models.PxLog
import com.example.qiantu.models.Word
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * PxViewModel 的任务流程协程扩展
 * 包含任务提交、完成等核心业务协程操作
 */

/**
 * 提交任务
 */
suspend fun PxViewModel.submitTask() {
    try {
        // Only the first task-state emission is awaited, and its value is discarded.
        taskRepository.observeTaskStates().first()
    } catch (e: Exception) {
        Log.e("PxViewModel", "任务提交失败: ${e.message}", e)
    }
}

/**
 * 完成任务
 */
suspend fun PxViewModel.finishTask() {
    try {
        // 取词列表的当前值
        val pxWords: List<Word> = taskRepository.pxWords.first()
        // Words whose swordId is zero or negative count as new words.
        val newWords = pxWords.filter { it.swordId <= 0 }

        // 如果有生词且UI状态未显示，则显示生词记录界面
        if (newWords.isNotEmpty() && !_uiState.value.newWordsShown) {
            _uiState.update { currentState ->
                currentState.copy(
                    screenState = PxScreenState.ShowingNewWords(newWords)
                )
            }
            saveUiState()
            // Returning here skips setNextWord, so the next word is not chosen while new words are
            // shown.
            return
        }

        setNextWord()
    } catch (e: Exception) {
        Log.e("PxViewModel", "finishTask Error: ${e.message}")
        _uiState.update { it.copy(errorMessage = e.message ?: "完成任务失败") }
    }
}

/**
 * 复习完成
 */
suspend fun PxViewModel.onReviewFinished() {
    // Nothing happens unless the screen is currently Answering.
    val currentState = _uiState.value.screenState as? PxScreenState.Answering ?: return
    try {
        val word = currentState.currentWord
        // The log is built before turns is incremented, so it records the turn count before this
        // review.
        val pxLog = PxLog(
            currentState.beginTsp,
            currentState.firstClickTsp,
            System.currentTimeMillis(),
            word.turns,
            currentState.testIsCorrect,
            currentRecordFile
        )

        if (currentState.testIsCorrect) {
            // Only a correct answer changes due; turns grows either way.
            word.due = 1
        }
        word.turns = word.turns + 1
        word.pxLog.add(pxLog)

        // 保存更新后的词，等待保存流的首个结果
        taskRepository.saveWordFlow(word).first()

        // This runs only after the save flow has emitted.
        setNextWord()
    } catch (e: Exception) {
        Log.e("PxViewModel", "onReviewFinished Error: ${e.message}")
        _uiState.update { it.copy(errorMessage = e.message ?: "保存进度失败") }
    }
}
