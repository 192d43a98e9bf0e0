/*
 * Collects the words to present as new: review words with a non-blank newFj or newKb, then px
 * words flagged newPx. Each list is the first value of its repository flow. If there are no such
 * words, or the UI is in relearn mode, it moves on to the next word. Otherwise it shows
 * ShowingNewWords and saves the UI state.
 */
package app.ui.actions

import android.util.Log
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class WordReviewLoadNewWords(private val viewModel: WordReviewViewModel) {
    suspend operator fun invoke() {
        try {
            val allWords = viewModel.taskRepository.reviewWords.first()
            var wordsToLearn = allWords.filter { it.newFj.isNotBlank() || it.newKb.isNotBlank() }

            val newPxWords = viewModel.taskRepository.pxWords.first()
            val newFullyKnownWords = newPxWords.filter { it.newPx }
            wordsToLearn = wordsToLearn + newFullyKnownWords

            if (wordsToLearn.isEmpty() || viewModel._uiState.value.isRelearn) {
                viewModel.startNextWord()
            } else {
                viewModel._uiState.update {
                    it.copy(screenState = WordReviewScreenState.ShowingNewWords(wordsToLearn))
                }
                // Runs after the update, so the saved state already holds ShowingNewWords.
                viewModel.saveUiState()
            }
        } catch (e: Exception) {
            Log.e("WordReviewVm", "onInstructionFinished Error: ${e.message}")
            // A null exception message falls back to a fixed error text, so errorMessage always
            // gets a string.
            viewModel._uiState.update { it.copy(errorMessage = e.message ?: "无法完成任务") }
        }
    }
}
