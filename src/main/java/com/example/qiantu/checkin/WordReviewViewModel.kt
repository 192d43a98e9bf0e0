/*
 * Drives the word review screen. UI events launch suspend flows on the IO dispatcher, and these
 * flows read and replace the state in _uiState, which the screen observes through uiState. An
 * answer appends a ReviewLog entry to the matching word in taskRepository, saves the review words
 * and moves on to the next word. Flipping a card, or any call to saveUiState, stores the whole
 * state as JSON through ds. Recording runs alongside: startRecord names a file under recordPath,
 * and stopRecord queues that file for upload when the session allows it.
 */
package com.example.qiantu.checkin

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.MicPermissionHelper
import app.compose.logError
import app.data.dao.StoreRepository
import app.playback.enqueueUploadMedia
import app.session.SessionManager
import app.session.TaskRepository
import com.example.qiantu.utils.RecordingService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import app.compose.StateTask
import app.ui.actions.CoroutineTaskLambda
import app.ui.actions.SpeakAnsweringTask
import app.ui.actions.WordReviewLoadNewWords
import com.example.qiantu.models.ReviewLog
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

class WordReviewViewModel(
    val app: Application,
    val ds: StoreRepository,
    val taskRepository: TaskRepository,
    val sessionRepository: SessionManager
) : ViewModel() {
    companion object {
        /** The Json settings the screens' decoders are built with, as the session's: unknown keys ignored. */
        @JvmStatic fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }


    /**
     * Used here only to encode the saved state; ignoreUnknownKeys matters only when decoding.
     */
    val json = Json { ignoreUnknownKeys = true }
    /**
     * Starts as an empty Instruction screen until the init load replaces it, so observers may
     * first see that default.
     */
    val _uiState = MutableStateFlow(WordReviewUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * Shared recording flag from RecordingService, checked so that repeated calls neither start a
     * second recording nor stop one that is not running.
     */
    private val isRecording = RecordingService.isRecording.asStateFlow()
    /**
     * Recording files are created under this directory, so it must be set before startRecord is
     * called.
     */
    var recordPath: File = File("")
    /**
     * Absolute path of the latest recording, kept after stopping so that answers log it and
     * uploads find it; it stays blank until the first recording starts.
     */
    private var currentRecordFile: String = ""

    init {
        // Loading starts at construction, off the main thread.
        viewModelScope.launch(Dispatchers.IO) { WordReviewInitializationFlow() }
    }

    fun onAnswerReviewed(isCorrect: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { AnswerClickFlow(isCorrect) }
    }

    /**
     * 开始答题时确保录音启动
     */
    fun ensureRecordingForAnswering() {
        try {
            if (!isRecording.value) {
                startRecord()
            }
        } catch (e: Exception) {
            Log.e("PxViewModel", "Failed to ensure recording", e)
            _uiState.update {
                it.copy(errorMessage = "录音启动失败")
            }
        }
    }

    fun onNewWordsShown() {
        startNextWord()
    }

    fun startNextWord() {
        viewModelScope.launch(Dispatchers.IO) { StartNextWordFlow() }
    }

    fun onInstructionFinished() {
        viewModelScope.launch(Dispatchers.IO) { InstructionFinishedFlow() }
    }

    /** 翻转回背面(点击背面)：累计一轮并保存 */
    fun onShowBack() {
        try {
            val st = _uiState.value.screenState
            // Only a front-facing Answering card flips, so a second tap or any other screen is
            // ignored.
            if (st is WordReviewScreenState.Answering && st.showFront) {
                // answerTsp is stamped here and later written into the answer's ReviewLog;
                // countAnswer restarts at 0.
                _uiState.update { it.copy(screenState = st.copy(showFront = false, countAnswer = 0, answerTsp = System.currentTimeMillis())) }
                saveUiState()
            }
        } catch (e: Exception) {
            logError("onShowBack Error: ", e.message, "WordReviewVm")
            _uiState.update { it.copy(errorMessage = e.message ?: "操作失败") }
        }
    }

    fun saveUiState() {
        viewModelScope.launch(Dispatchers.IO) { SaveUiStateFlow() }
    }

    fun onClearErrorMessage() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun finishTask() {
        viewModelScope.launch(Dispatchers.IO) { FinishTaskFlow() }
    }

    /**
     * 开始录音：检查录音权限后开始录音文件
     */
    fun startRecord() {
        try {
            /* 1. 检查授权 */
            MicPermissionHelper.micPermissionLauncher
            // Throwing here lands in the catch below, which shows the message through
            // errorMessage.
            if (!MicPermissionHelper.hasAudioPermission(app))
                throw Exception("请先授予录音权限，授权后请重试")

            /* 2.  开始录音文件 */
            if (!isRecording.value) {
                // Gives a name like <stid>_<taskDate>_<millis>.amr; the millisecond suffix keeps
                // recordings from the same session and date apart.
                val filename = "${sessionRepository.sessionFlow.value.stid}_${_uiState.value.taskDate}_${System.currentTimeMillis()}.amr"
                currentRecordFile = File(recordPath, filename).absolutePath
                RecordingService.startRecording(app, currentRecordFile)
            }
        } catch (e: Exception) {
            logError("Error starting recording: ", e.message, "WordReviewVm")
            _uiState.update { it.copy(errorMessage = e.message ?: "无法开始录音") }
        }
    }

    fun stopRecord() {
        try {
            if (isRecording.value) {
                /* 1.  停止录音 */
                RecordingService.stopRecording(app)

                /* 2. 上传录音文件 */
                sessionRepository.sessionFlow.value.let {
                    // Upload is skipped when the session forbids it or no recording has been made
                    // yet.
                    if (it.canUploadRecord && currentRecordFile.isNotBlank())
                        app.enqueueUploadMedia(currentRecordFile, it.token)
                }
            }
        } catch (e: Exception) {
            logError("Error stopping recording: ", e.message, "WordReviewVm")
            _uiState.update { it.copy(errorMessage = e.message ?: "无法停止录音") }
        }
    }

    private suspend fun WordReviewInitializationFlow() = SpeakAnsweringTask().loadWordReview(this)

    /**
     * coroutineScope makes this flow wait for any children the task launches.
     */
    private suspend fun StartNextWordFlow() = coroutineScope { CoroutineTaskLambda(this@WordReviewViewModel, 1).invoke(this) }

    private suspend fun InstructionFinishedFlow() = WordReviewLoadNewWords(this)()

    @Suppress("UNCHECKED_CAST")
    private suspend fun FinishTaskFlow() = coroutineScope { (StateTask(this@WordReviewViewModel, null, 5) as suspend CoroutineScope.() -> Unit)(this) }

    /**
     * Logs the answer to the card shown (known or not) in its word's reviewLog; a known word leaves
     * the round (due 1). The review words are saved before the next word starts.
     */
    private suspend fun AnswerClickFlow(isCorrect: Boolean) {
        try {
            // Returns silently if the screen has already left Answering, for example on a double
            // tap.
            val st = _uiState.value.screenState as? WordReviewScreenState.Answering ?: return
            val words = taskRepository.reviewWords.value
            // first throws if the word is no longer in the review list; the catch turns that into
            // an errorMessage.
            val word = words.first { it.word == st.currentWord.word }
            // An empty result marks a known word and "1" an unknown one; the ReviewLog stores the
            // turn number before the increment below.
            word.reviewLog.add(ReviewLog(word.turns, st.beginTsp, st.firstClickTsp, st.answerTsp, System.currentTimeMillis(), if (isCorrect) "" else "1", currentRecordFile))
            word.turns++
            if (isCorrect) word.due = 1
            taskRepository.saveReview(words)
            startNextWord()
        } catch (e: Exception) {
            logError("onAnswerReviewed Error: ", e.message, "WordReviewVm")
            _uiState.update { it.copy(errorMessage = e.message ?: "操作失败") }
        }
    }

    /** Stores the whole state under word_review_screen_state, where WordReviewInitializationFlow restores it from. */
    private suspend fun SaveUiStateFlow() {
        // The state is keyed by the task's stid, and errorMessage is saved along with the rest.
        ds.setValue("word_review_screen_state", taskRepository.taskMeta.value.stid, json.encodeToString(WordReviewUiState.serializer(), _uiState.value))
    }
}
