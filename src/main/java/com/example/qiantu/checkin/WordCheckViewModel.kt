/*
 * Runs a spoken word check. Random words from the task repository are shown one at a time, and the
 * user records an answer through RecordingService. Each recording is transcribed, its JSON result
 * is saved with the file path, and then the next word appears. startCheck moves the task from
 * IsPreparing to IsCheckingNow. When no word remains, setTaskFinished calls
 * saveWordCheckTaskAndResetData during IsSaving and ends at IsFinished. wordIndex and
 * isTaskFinishing are reset by startCheck and shared by the start, next-word and finish paths.
 */
package com.example.qiantu.checkin

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import app.session.TaskRepository
import com.example.qiantu.repository.ApplicationScope
import app.audio2.MicPermissionHelper
import app.audio2.StorageUtils
import app.ui.actions.WordCheckUiState
import com.example.qiantu.utils.RecordingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class WordCheckViewModel(
    private val app: Application,
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val taskRepository: TaskRepository,
    private val sessionRepository: SessionManager
) : ViewModel(){
    private val _uiState = MutableStateFlow(WordCheckUiState())
    val uiState: StateFlow<WordCheckUiState> = _uiState.asStateFlow()
    /**
     * Read-only view of the service's recording flag. startRecord and stopRecord check it before
     * acting.
     */
    private val isRecording = RecordingService.isRecording.asStateFlow()
    /**
     * Counts the words shown since startCheck. setNextWord treats 0 as nothing counted and
     * finishes the task instead of loading a word.
     */
    private var wordIndex = 0
    /**
     * Set once by setTaskFinished so that repeated calls do not save twice. Only startCheck clears
     * it.
     */
    @Volatile private var isTaskFinishing = false // 标志任务是否正在结束
    /**
     * Path of the latest recording. It is replaced on each startRecord and read by stopRecord.
     */
    @Volatile private var currentRecordFile = ""

    init {
        // Shows a first word when a task exists today. That word is not counted in wordIndex, and
        // the task state is not changed here.
        viewModelScope.launch(Dispatchers.IO) {
            val check = taskRepository.checkHasWordCheckTaskToday()

            if (check) {
                //啟動任務，顯示單詞
                val randomWord = taskRepository.randomWord.first()
                if (randomWord != null) {
                    _uiState.update { it.copy(currentWord = randomWord.word) }
                }
            }
        }
    }

    fun startCheck() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Any state other than IsPreparing ignores the call, so a second tap cannot
                // restart a running check.
                if (uiState.value.taskState != WordCheckTaskState.IsPreparing) return@launch
                isTaskFinishing = false
                wordIndex = 0

                _uiState.update { it.copy(
                    taskState = WordCheckTaskState.IsCheckingNow
                ) }
                val randomWord = taskRepository.randomWord.first()
                if (randomWord == null) {
                    // 如果没有更多单词了，则自然结束任务
                    setTaskFinished()
                } else {
                    _uiState.update { it.copy(
                        currentWord = randomWord.word
                    ) }
                    // After the first word wordIndex is 1, so a later setNextWord loads another
                    // word instead of finishing.
                    wordIndex++
                }
            } catch (e: Exception) {
                Log.e("WordCheckVm", "开始检查失败: ${e.message}")
                _uiState.update { it.copy(errorMessage = "启动检查失败: ${e.message}") }
            }
        }
    }

    fun startRecord() {
        try {
            if (!MicPermissionHelper.hasAudioPermission(app)) {
                // The thrown message reaches the user through errorMessage in the catch below.
                throw Exception("请先授予录音权限，授权后请重试")
            }
            // While a recording is running, another start is ignored and the current file path is
            // kept.
            if (!isRecording.value) {
                // A new file per recording, named like WordReview's: "<stid>_<taskDate>_<millis>.amr".
                val taskDate = taskRepository.taskMeta.value.taskDate
                currentRecordFile = File(StorageUtils.recordDir(app, taskDate), "${sessionRepository.sessionFlow.value.stid}_${taskDate}_${System.currentTimeMillis()}.amr").absolutePath
                RecordingService.startRecording(
                    context = app,
                    fileName = currentRecordFile
                )
            }
        } catch (e: Exception) {
            Log.e("WordCheckVm", "Error starting recording: ${e.message}")
            _uiState.update { it.copy(errorMessage = e.message ?: "未知错误") }
        }
    }

    fun stopRecord() {
        // Copied before launching, so a startRecord during recognition cannot change which file is
        // transcribed and saved.
        val currentRecordFile = this.currentRecordFile
        try {
            if (isRecording.value) {
                RecordingService.stopRecording(app)
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // The recognizer's output must parse as a JSON object. A parse or save
                        // failure shows an error and does not move on to the next word.
                        val recognizedJson = WhisperModelTs.getInstance(app).extractText(currentRecordFile)
                        taskRepository.saveWordCheckJsonResponse(
                            Json.decodeFromString(
                                JsonObject.serializer(),recognizedJson),
                            currentRecordFile
                        )
                        setNextWord()
                    } catch (e: Exception) {
                        Log.e("WordCheckVm", "Error recognizing recording: ${e.message}")
                        _uiState.update { it.copy(errorMessage = e.message ?: "未知错误") }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("WordCheckVm", "Error stopping recording: ${e.message}")
            _uiState.update { it.copy(errorMessage = e.message ?: "未知错误") }
        }
    }

    fun setNextWord() {
        viewModelScope.launch(Dispatchers.IO) {
            if (wordIndex == 0) { // 最后一轮完成后结束任务
                setTaskFinished() // 任务完成
            } else {
                // 加载下一个单词
                val randomWord = taskRepository.randomWord.first()
                if (randomWord == null) {
                    setTaskFinished()
                } else {
                    _uiState.update { it.copy(
                        currentWord = randomWord.word
                    ) }
                    wordIndex++
                }
            }
        }
    }

    fun setTaskFinished() {
        // Later calls return at once, so only the first call saves.
        if (isTaskFinishing) return
        isTaskFinishing = true

        // 使用ApplicationScope确保即使ViewModel被销毁，任务也能完成
        applicationScope.launch(Dispatchers.IO) {
            try {
                // Only a running check is saved. From any other state the task moves straight to
                // IsFinished.
                if (uiState.value.taskState == WordCheckTaskState.IsCheckingNow) {
                    _uiState.update { it.copy(taskState = WordCheckTaskState.IsSaving) }
                    taskRepository.saveWordCheckTaskAndResetData()
                }

                _uiState.update { it.copy(taskState = WordCheckTaskState.IsFinished) }
            } catch (e: Exception) {
                Log.e("WordCheckVm", "保存检查结果失败: ${e.message}")
                _uiState.update { it.copy(errorMessage = "保存结果失败: ${e.message}") }
            }
        }
    }

    fun clearErrorMessage() {
        _uiState.update { it.copy(errorMessage = "") }
    }
}
