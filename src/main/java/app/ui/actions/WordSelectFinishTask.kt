/*
 * Ends a word-select round by collecting the words flagged as new this round. If there are any and
 * the round is not a relearn, the screen switches to ShowingNewWords and the UI state is saved;
 * otherwise startNextWord is called, and errors go to errorMessage.
 */
package app.ui.actions

import android.util.Log
import com.example.qiantu.checkin.WordSelectScreenState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * 完成当前选词任务并决定后续流程。
 *
 * 1. 若本轮有新词且不是重做任务，跳转到 ShowingNewWords 展示新词
 * 2. 若无新词出现，调用 ViewModel.startNextWord() 继续下一个任务
 * 3. 异常写入 _uiState.errorMessage
 */
internal suspend fun finishWordSelectTask(viewModel: com.example.qiantu.checkin.WordSelectViewModel) {
    try {
        // 收集本轮新词
        val newWords = viewModel.taskRepository.words.first()
            // 过滤出本轮新词（newFj 或 newKb 非空）
            .filter { it.newFj.isNotBlank() || it.newKb.isNotBlank() }
        // Point words count as new by their newPx flag, while ordinary words need non-blank newFj
        // or newKb text.
        val newPointWords = viewModel.taskRepository.pxWords.first().filter { it.newPx }
        val newWordsToShow = newWords + newPointWords

        // 如果有新词且不是重做任务，跳转到显示新词界面
        if (newWordsToShow.isNotEmpty() && !viewModel._uiState.value.isRelearn) {
            // 状态：显示新词
            viewModel._uiState.update {
                it.copy(
                    screenState = WordSelectScreenState.ShowingNewWords(newWordsToShow)
                )
            }
            // The UI state is saved only after the new screen state is set.
            viewModel.saveUiState()
        } else {
            // 没有新词，直接开始下一个任务
            viewModel.startNextWord()
        }
    } catch (e: Exception) {
        Log.e("WordSelectVm", "Error finishing task: ${e.message}")
        viewModel._uiState.update {
            // A fixed fallback message is used when the exception has no message.
            it.copy(errorMessage = e.message ?: "无法完成任务")
        }
    }
}
