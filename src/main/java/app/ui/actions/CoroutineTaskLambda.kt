/*
 * Runs one start-up or action step for a view model inside a coroutine, choosing by kind and
 * casting the receiver to the view model that kind needs. Kind 1 has its own logic: it picks the
 * next review word and switches the UI into answering it, or finishes the task when none is
 * pending. Other listed kinds delegate to a single view-model method. Kind 0, and any kind without
 * a branch such as 2 or 9, does nothing.
 */
package app.ui.actions

import android.util.Log
import app.audio2.StorageUtils
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.Word
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.query.HistoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CoroutineTaskLambda(
    private val receiver: Any,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // nothing to do for this kind
            }
            1 -> {
                val vm = receiver as WordReviewViewModel
                try {
                    val words = vm.taskRepository.reviewWords.value as List<Word>
                    // Among words with due == 0, takes the one with the fewest turns; minByOrNull
                    // keeps the first on a tie, so turns 3, 1, 1 select the first word with 1.
                    val nextWord = words.filter { it.due == 0 }.minByOrNull { it.turns }
                    if (nextWord != null) {
                        vm._uiState.update {
                            // taskCount counts every pending word, including the one being shown. For
                            // example, 3 words with due == 0 gives taskCount 3.
                            val newScreen = WordReviewScreenState.Answering(
                                currentWord     = nextWord,
                                mp3File         = StorageUtils.audioFileFor(vm.app, nextWord.word).absolutePath,
                                taskCount       = words.count { it.due == 0 },
                                showFront       = true,
                                beginTsp        = System.currentTimeMillis(),
                                firstClickTsp   = 0L,
                            )
                            // copy replaces only the screen state, so other fields of the UI
                            // state, such as an earlier errorMessage, are kept.
                            it.copy(screenState = newScreen)
                        }
                        // Both calls run only after the update has been applied, and only when a
                        // word was found.
                        vm.ensureRecordingForAnswering()
                        vm.saveUiState()
                    } else {
                        // Reached when no word has due == 0, which includes an empty review list.
                        vm.finishTask()
                    }
                } catch (e: Exception) {
                    // Any failure here, including a failed cast of reviewWords, is logged and
                    // shown through errorMessage, with a fixed fallback text when the exception
                    // has no message.
                    Log.e("WordReviewVm", "startNextWord Error: ${e.message}")
                    vm._uiState.update {
                        it.copy(errorMessage = e.message ?: "无法开始下一个单词")
                    }
                }
            }
            3 -> {
                val vm = receiver as KbSelectViewModel
                vm.vmInit()
            }
            4 -> {
                val vm = receiver as PhoneVerifyViewModel
                vm.linkPhone()
            }
            5 -> {
                val vm = receiver as ProgressViewModel
                vm.vmInit()
            }
            6 -> {
                val vm = receiver as HistoryViewModel
                vm.initScreen()
            }
        }
    }
}
