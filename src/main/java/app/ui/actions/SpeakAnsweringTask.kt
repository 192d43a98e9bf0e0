/*
 * These helpers run work for objects passed in from outside: changing a student's name or code and
 * saving the session, restoring the word review and word select screens of a task, and producing
 * word audio. Both loaders read task metadata and the word list from the view model's task
 * repository. From there they either show a fresh instruction screen or decode the screen state
 * saved under the task's stid and refresh the in-progress word against the current list. Unless
 * they return early, they then set the record directory and call startRecord, and any failure
 * becomes an errorMessage. The audio helpers lower a done flag while a file is saved.
 */
package app.ui.actions

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.audio.saveFileAsync
import app.audio2.DoneSignal
import app.audio2.ResultEvent
import app.audio2.StorageUtils
import app.audio2.TtsPlayer
import app.json.decode
import app.json.encode
import app.session.SessionManager
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewUiState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.checkin.WordSelectScreenState
import com.example.qiantu.checkin.WordSelectUiState
import com.example.qiantu.checkin.WordSelectViewModel
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import java.io.File

class SpeakAnsweringTask() {

    /**
     * The server call comes first, so if changeName throws, the local state is not updated,
     * nothing is written and no DoneSignal is emitted.
     */
    suspend fun changeNameAndSave(collector: FlowCollector<ResultEvent>, service: SessionManager, type: ChangeNameType, value: String) {
        val state = service._sessionState

        service.authRepository.changeName(state.value.token, type, value)

        // Any type other than Name is treated as a change to the student code.
        if (type == ChangeNameType.Name) {
            state.update { it.copy(studentName = value) }
        } else {
            state.update { it.copy(studentCode = value) }
        }
        // Encoding happens after the update, so the stored JSON already carries the new name or
        // code.
        val stringValue = service.jsonCodec.encode(SessionData.serializer(), state.value)
        service.dataStore.setValue("main_session_state", 0, stringValue)

        // Emitted only after both the state update and the data store write have returned.
        collector.emit(DoneSignal(Unit))
    }

    suspend fun loadWordReview(vm: WordReviewViewModel) {
        try {
            // Suspends until the metadata flow emits a value with initFinished set; the select
            // loader takes whatever is emitted first instead.
            val taskMetaData = vm.taskRepository.taskMetaData.first { it.initFinished }

            val data = taskMetaData.taskStates[TaskType.Review]
            val wordList = vm.taskRepository.reviewWords.first()
            // An empty word list, a missing Review entry or a finished task ends the task before
            // any UI state is set or recording starts.
            if (wordList.isEmpty() || data == null || data.finished) {
                vm.finishTask()
                return
            }

            val title = vm.sessionRepository.getTips("TIPS_WORD_REVIEW_INSTURCTION")
            val initialState = WordReviewUiState(
                screenState = WordReviewScreenState.Instruction(title),
                taskDate = taskMetaData.taskDate,
                isRelearn = data.isRelearn
            )
            // needReset throws away any saved screen and starts from the instruction screen.
            // Calling first() waits for the update flow so the cleared flag is stored before
            // recording begins.
            if (data.needReset) {
                vm._uiState.value = initialState
                vm.taskRepository.updateTaskState(TaskType.Review, data.copy(needReset = false)).first()
            } else {
                try {
                    // There is no empty check here, unlike the select loader; if decoding fails,
                    // the catch below falls back to initialState.
                    val storedStateJson = vm.ds.getValue("word_review_screen_state", taskMetaData.stid, "")
                    vm._uiState.value = vm.json.decode(storedStateJson, WordReviewUiState.serializer())
                    val currentScreenState = vm._uiState.value.screenState

                    if (currentScreenState is WordReviewScreenState.Answering) {
                        // The saved word can be out of date, so it is looked up by its word text
                        // to get the current entry. If it is no longer in the list, the view model
                        // moves on to the next word.
                        val renewedWord = wordList.find { it.word == currentScreenState.currentWord.word }
                        if (renewedWord == null) {
                            vm.startNextWord()
                        } else {
                            // taskCount is the number of words whose due is 0; for example, dues
                            // of 0, 2 and 0 give 2.
                            val tempCount = wordList.count { it.due == 0 }
                            val renewed = currentScreenState.copy(
                                currentWord = renewedWord,
                                taskCount = tempCount,
                            )
                            vm._uiState.update {
                                it.copy(screenState = renewed)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("WordReviewVm", "Error decoding saved state: " + e.message)
                    vm._uiState.value = initialState
                }
            }

            // Reached for both fresh and restored states, so recording resumes into the directory
            // for the task's date.
            vm.recordPath = StorageUtils.recordDir(vm.app, taskMetaData.taskDate)
            vm.startRecord()
        } catch (e: Exception) {
            Log.e("WordReviewVm", "init Error: " + e.message)
            // Covers failures in the repositories, the tips lookup and recording; a null exception
            // message falls back to the fixed text.
            vm._uiState.update { it.copy(errorMessage = e.message ?: "初始化失败") }
        }
    }

    suspend fun loadWordSelect(vm: WordSelectViewModel) {
        try {
            val taskMetaData = vm.taskRepository.taskMetaData.first()
            val data = taskMetaData.taskStates[TaskType.Select]
            val wordList = vm.taskRepository.words.first()
            if (wordList.isEmpty() || data == null || data.finished) {
                vm.finishTask()
                return
            }

            val title = vm.sessionRepository.getTips("TIPS_WORD_SELECT_INSTURCTION")
            val initialState = WordSelectUiState(
                screenState = WordSelectScreenState.Instruction(title),
                taskDate = taskMetaData.taskDate,
                isRelearn = data.isRelearn
            )

            if (data.needReset) {
                vm._uiState.value = initialState
                vm.taskRepository.updateTaskState(TaskType.Select, data.copy(needReset = false)).first()
                Log.i("WordSelectVm", "Task state updated: needReset set to false")
            } else {
                try {
                    val storedStateJson = vm.ds.getValue("word_select_screen_state", taskMetaData.stid, "")
                    // An empty stored value is treated as nothing saved, so the screen starts at
                    // the instruction step.
                    if (storedStateJson.isEmpty()) {
                        vm._uiState.value = initialState
                    } else {
                        vm._uiState.value = vm.json.decode(storedStateJson, WordSelectUiState.serializer())
                        Log.i(
                            "WordSelectVm",
                            "Successfully decoded saved state: screenState=" + vm._uiState.value.screenState::class.simpleName
                        )
                    }

                    val current = vm._uiState.value.screenState
                    if (current is WordSelectScreenState.Answering) {
                        val renewedWord = wordList.find { it.word == current.currentWord.word }
                        if (renewedWord == null) {
                            vm.startNextWord()
                        } else {
                            val tempCount = wordList.count { it.due == 0 }
                            val renewed = current.copy(
                                currentWord = renewedWord,
                                taskCount = tempCount,
                                answerText = "_",
                            )
                            vm._uiState.update {
                                it.copy(screenState = renewed)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("WordSelectVm", "Error decoding saved state: " + e.message)
                    Log.e("WordSelectVm", "Stack trace: " + e.stackTraceToString())
                    vm._uiState.value = initialState
                }
            }

            vm.recordPath = StorageUtils.recordDir(vm.app, taskMetaData.taskDate)
            vm.startRecord()
        } catch (e: Exception) {
            // These logs share the inner catch's fallback role but leave the UI on whatever state
            // was set before the failure, adding only the error message.
            Log.e("WordSelectVm", "========== initViewModel END (Error) ==========")
            Log.e("WordSelectVm", "init Error: " + e.message)
            Log.e("WordSelectVm", "Stack trace: " + e.stackTraceToString())
            vm._uiState.update { it.copy(errorMessage = e.message ?: "初始化失败") }
        }
    }

    suspend fun playWordAudio(answering: WordReviewScreenState.Answering, context: Context, tts: TtsPlayer, done: MutableState<Boolean>) {
        // The flag stays false while the file is produced; if saveFileAsync throws, it is never
        // set back to true.
        done.value = false
        saveFileAsync(answering.currentWord.word, 1, context, tts, File(answering.mp3File))
        done.value = true
    }

    suspend fun playSelectWordAudio(answering: WordSelectScreenState.Answering, context: Context, tts: TtsPlayer, done: MutableState<Boolean>) {
        // Nothing to play until an option has been chosen.
        if (answering.selectedOption == null) return
        done.value = false
        saveFileAsync(answering.currentWord.word, 1, context, tts, File(answering.mp3File))
        done.value = true
    }
}
