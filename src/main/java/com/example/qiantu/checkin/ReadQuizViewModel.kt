package com.example.qiantu.checkin

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.MicPermissionHelper
import app.audio2.StorageUtils
import upload.enqueueUploadMedia
import app.session.SessionManager
import repositories.TaskRepository
import app.ui.actions.ReadQuizStateDefaults
import app.ui.actions.ReadQuizUiState
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData
import com.example.qiantu.models.Book
import com.example.qiantu.utils.RecordingService
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dateformat.DateFormatter
import logging.logError
import timeutil.TimeUtils

class ReadQuizViewModel(
    val app: Application,
    val taskRepository: TaskRepository,
    private val sessionRepository: SessionManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        ReadQuizUiState(
            screenState = ReadQuizStateDefaults.initialScreenState,
            errorMessage = null
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Mirrors the service's shared flag, so the start and stop guards see any recording the
     * service is running, not only one started here.
     */
    private val isRecording: StateFlow<Boolean> = RecordingService._isRecording.asStateFlow()

    private var _quizStartTsp: Long = 0L
    private var recordPath = File("")
    /**
     * Absolute path of the latest recording. It stays empty until startRecord builds one, and
     * stopRecord skips the upload while it is blank.
     */
    private var currentRecordFile: String = ""
    private var _book: Book = Book()


    fun initVm(bkcode: String) {
        viewModelScope.launch {
            taskCoroutine<ReadQuizUiState>(bkcode) {
                // Only bkcode is copied into _book; its name keeps the Book() default, and that
                // name feeds the recording file name.
                loading {  _book.bkcode = it.bkcode }
                onSuccess { _quizStartTsp = System.currentTimeMillis() }
            }
        }
    }


    fun onClearErrorMessage() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    //继续答题
    fun onNextQuestion(currentIndex: Int, selectOption: String) {
        viewModelScope.launch {
            taskCoroutine(
                currentIndex,
                selectOption
            ) {
                taskRepository.cacheScreenStateAnpQuiz(
                    _book.bkcode,
                    _uiState.value.screenState,
                )
            }

        }
    }

    //完成测验
    fun onQuizComplete() {
        viewModelScope.launch {
            stateTask(
                tag = "ReadQuiz",
                action = {
                    taskRepository.cacheScreenStateAnpQuiz(
                        _book.bkcode,
                        _uiState.value.screenState,
                    )
                }
            )
        }
    }

    //开始录音
    fun startRecord(taskMetaData: TaskMetaData) {
        try {
            // The permission check comes first; the thrown message reaches the catch below and is
            // shown as errorMessage.
            if (!MicPermissionHelper.hasAudioPermission(app)) {
                throw Exception("请先授予录音权限，授权后请重试")
            }
            // Starting while already recording does nothing, so the path of the running recording
            // stays current.
            if (!isRecording.value) {
                recordPath = StorageUtils.recordDir(app, taskMetaData.taskDate)
                val nowTime =
                    DateFormatter.formatterFor("HHmmss").format(TimeUtils.now())
                // Spaces in the book name become underscores, e.g. "Little Bear" recorded at
                // 093015 gives "<stid>_<taskDate>_093015_Little_Bear_quiz.amr".
                val recordFileName =
                    "${taskMetaData.stid}_${taskMetaData.taskDate}_${nowTime}_${
                        _book.name.replace(
                            " ",
                            "_"
                        )
                    }_quiz.amr"
                // Stored before recording starts so stopRecord uploads this exact file.
                currentRecordFile = File(recordPath, recordFileName).absolutePath
                RecordingService.startRecording(app, currentRecordFile)
            }
        } catch (e: Exception) {
            logError("Error starting recording: ", e.message, "WordReviewVm")
            _uiState.update {
                it.copy(errorMessage = e.message ?: "无法开始录音")
            }
        }
    }


    fun stopRecord() {
        try {
            if (isRecording.value) {
                RecordingService.stopRecording(app)
                // A session value that is not SessionData, including null, throws here and ends in
                // the catch.
                val sd = sessionRepository.sessionFlow.value as SessionData
                // Upload is queued with the session token only when the session allows it and a
                // path exists.
                if (sd.canUploadRecord && !currentRecordFile.isBlank()) {
                    enqueueUploadMedia(app, currentRecordFile, sd.token)
                }
            }
        } catch (e: Exception) {
            logError("Error stopping recording: ", e.message, "WordReviewVm")
            _uiState.update {
                it.copy(errorMessage = e.message ?: "无法停止录音")
            }
        }
    }

}
