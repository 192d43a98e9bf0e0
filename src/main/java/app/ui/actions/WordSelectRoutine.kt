/*
 * Runs one of four word-select actions on a shared WordSelectViewModel, chosen by variant: ensure
 * recording, submit the chosen option, load the next word, or enqueue an upload of the recording.
 * Submitting writes a SelectLog into the word, saves it and calls startNextWord. Loading picks the
 * next due word and shows it as Answering, or calls finishTask when none is left. All actions work
 * through the model's _uiState, currentRecordFile, isRecording and repositories.
 */
package app.ui.actions

import android.util.Log
import app.audio2.StorageUtils
import app.playback.enqueueUploadMedia
import com.example.qiantu.checkin.WordSelectScreenState
import com.example.qiantu.checkin.WordSelectViewModel
import com.example.qiantu.models.SelectLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/** Part of [WordSelectViewModel] state actions. */
class WordSelectRoutine(
    private val model: WordSelectViewModel,
    private val variant: Int,
) {

    suspend fun run() {
        // Variants 0 to 2 pick specific actions; any other value, negatives included, uploads the
        // recording.
        when (variant) {
            0 -> recordForAnswer()
            1 -> submitAnswer()
            2 -> loadNextWordRound()
            else -> uploadRecording()
        }
    }

    private suspend fun recordForAnswer() {
        try {
            model.isRecording.value.toString()
            // Recording starts only when not already running, so repeated calls never restart an
            // ongoing recording.
            if (!model.isRecording.value) {
                model.startRecord()
            } else {
                Log.i("WordSelectVm", "录音正在进行中，无需重启")
            }
        } catch (e: Exception) {
            Log.e("WordSelectVm", "========== ensureRecordingForAnswering() 失败 ==========")
            Log.e("WordSelectVm", "Failed to ensure recording: ${e.message}")
            Log.e("WordSelectVm", "Stack trace: ${e.stackTraceToString()}")
            model._uiState.update { it.copy(errorMessage = "录音启动失败") }
        }
    }

    private suspend fun submitAnswer() {
        try {
            // Returns silently unless the screen is Answering and an option is selected.
            val state = model._uiState.value.screenState as? WordSelectScreenState.Answering ?: return
            val option = state.selectedOption ?: return
            // Clearing the selection first means a repeated call reading this state returns at the
            // option check.
            model._uiState.update {
                it.copy(screenState = state.copy(selectedOption = null))
            }

            val word = state.currentWord
            // The stripped translation is also stored as transCorrect, which FinishTaskRoutine
            // compares with transSelect.
            val isCorrect = option == StorageUtils.stripBracketedText(word.trans)

            // The log takes turns before the increment below and the current recording path as its
            // voice file.
            val selectLog = SelectLog(
                start = state.beginTsp,
                firstClick = state.firstClickTsp,
                finishClick = System.currentTimeMillis(),
                transCorrect = StorageUtils.stripBracketedText(word.trans),
                transSelect = option,
                turns = word.turns,
                voiceFile = model.currentRecordFile,
            )

            // Every answer adds a turn, but only a correct one sets due to 1, removing the word
            // from the due <= 0 pool. A wrong word stays in the pool, and its higher turns lower
            // its priority.
            word.turns++
            if (isCorrect) {
                word.due = 1
            }
            word.selectLog.add(selectLog)

            // Waits for the save flow's first emission before advancing to the next word.
            model.taskRepository.saveWord(word).first()

            model.startNextWord()
        } catch (e: Exception) {
            Log.e("WordSelectVm", "Error finishing task: ${e.message}")
            model._uiState.update { it.copy(errorMessage = e.message ?: "无法完成任务") }
        }
    }

    private suspend fun loadNextWordRound() {
        try {
            val words = model.taskRepository.words.first()
            val todayDate = model._uiState.value.taskDate
            words.map { "${it.word}(due=${it.due},  turns=${it.turns})" }.toString()

            // The next word is the due one with the fewest turns; minByOrNull keeps the first of
            // equal minimums, so turns 2, 0, 0 pick the first 0. With no due word the task
            // finishes and the screen is not set here.
            val nextWord = words.filter { it.due <= 0 }
                .minByOrNull { it.turns } ?: run {
                model.finishTask()
                return
            }

            val options = model.generateOptions(nextWord, words)

            // Answering starts with no selection, the begin time set to now and a first-click time
            // of 0. The counted value takes only words with due exactly 0.
            model._uiState.update { state ->
                state.copy(
                    screenState = WordSelectScreenState.Answering(
                        nextWord,
                        StorageUtils.audioFileFor(model.app, nextWord.word).absolutePath,
                        words.count { it.due == 0 },
                        options,
                        null,
                        System.currentTimeMillis(),
                        0L,
                        true,
                        "",
                        false,
                    ),
                )
            }

            // Recording is ensured after the screen switches, then the new UI state is saved.
            model.ensureRecordingForAnswering()
            model.saveUiState()
        } catch (e: Exception) {
            Log.e("WordSelectVm", "Error finishing task: ${e.message}")
            model._uiState.update { it.copy(errorMessage = e.message ?: "无法完成任务") }
        }
    }

    private suspend fun uploadRecording() {
        // Unlike the other actions this has no catch, so failures reach the caller. It uploads
        // only when the session allows it and a recording path is set.
        val state = model.sessionRepository.sessionFlow.first()
        val canUpload = state.canUploadRecord
        if (canUpload && model.currentRecordFile.isNotBlank()) {
            enqueueUploadMedia(model.app, model.currentRecordFile, state.token)
        }
    }
}
