/*
 * Runs the quiz for one book, picked by its code, while recording audio of the session. initVm
 * finds the book in the task repository, picks the screen state and, if a question is still open,
 * stamps its start time and starts recording. onNextQuestion passes each answer to
 * readQuizNextQuestion, and onQuizComplete saves the book, stops the recording and shows the
 * summary. Every screen change and error message goes through _uiState, which the screen reads as
 * uiState. Start and stop both check RecordingService's shared isRecording flow before they act.
 */
package com.example.qiantu.checkin

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.MicPermissionHelper
import app.audio2.StorageUtils
import app.playback.enqueueUploadMedia
import app.session.SessionManager
import app.session.TaskRepository
import app.ui.actions.ReadQuizStateDefaults
import app.ui.actions.QuizComplete
import app.ui.actions.QuizInProgress
import app.ui.actions.ReadQuizUiState
import app.ui.actions.SelectBookScreenState
import app.ui.actions.readQuizNextQuestion
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData
import com.example.qiantu.models.Book
import com.example.qiantu.utils.RecordingService
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dateformat.DateFormatter
import app.compose.logError
import timeutil.TimeUtils

class ReadQuizViewModel(
    val app: Application,
    val taskRepository: TaskRepository,
    private val sessionRepository: SessionManager,
) : ViewModel() {

    /**
     * It is internal, so other code in the module can change the screen; it starts at the default
     * screen with no error.
     */
    internal val _uiState = MutableStateFlow(
        ReadQuizUiState(
            screenState = ReadQuizStateDefaults.initialScreenState,
            errorMessage = null
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * This flow is shared through RecordingService, so a recording that is already running also
     * counts here, and startRecord then won't start a second one.
     */
    private val isRecording: StateFlow<Boolean> = RecordingService.isRecording.asStateFlow()

    /**
     * Holds the time the current question was opened; it stays 0 until initVm finds an unanswered
     * question.
     */
    private var _quizStartTsp: Long = 0L
    private var recordPath = File("")
    /**
     * Holds the absolute path of the running recording; it stays blank until startRecord builds
     * it, and stopRecord uploads only when it isn't blank.
     */
    internal var currentRecordFile: String = ""
    /**
     * Starts as an empty placeholder; initVm replaces it, and later methods change this same
     * object before saving it.
     */
    internal var _book: Book = Book()


    fun initVm(bkcode: String) {
        viewModelScope.launch {
            try {
                // The book comes from today's books; the quiz resumes at its first unanswered
                // question, and a book with no quiz sends the screen back to book selection.
                _book = taskRepository.books.value.first { it.code == bkcode }
                // An endTsp of 0 marks an unanswered question: [done, done, open] gives 1, and
                // [done, done] gives -1.
                val index = _book.quizzes.indexOfFirst { it.endTsp == 0L }
                _uiState.update {
                    it.copy(screenState = when {
                        // This check must stay first, because an empty list also gives index -1
                        // and would otherwise show a completed quiz of 0 questions.
                        _book.quizzes.isEmpty() -> SelectBookScreenState
                        index < 0 -> QuizComplete(_book.name, _book.quizzes.size, _book.quizzes.count { q -> !q.isCorrect })
                        else -> QuizInProgress(_book, index, 0)
                    })
                }
                // Only an open question gets a start time and a recording, so reopening a finished
                // quiz records nothing.
                if (index >= 0) {
                    _quizStartTsp = System.currentTimeMillis()
                    _book.quizzes[index].startTsp = _quizStartTsp
                    startRecord(taskRepository.taskMeta.value)
                }
            } catch (e: Exception) {
                // This also runs when no book has bkcode, since first throws; its message is
                // shown, or the fallback text when it has none.
                _uiState.update { it.copy(errorMessage = e.message ?: "加载测验失败") }
            }
        }
    }


    fun onClearErrorMessage() {
        // Only the message is cleared, and the screen state stays as it is.
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    //继续答题
    fun onNextQuestion(currentIndex: Int, selectOption: String) {
        viewModelScope.launch {
            // Saves the answer into the book, then moves to the next question or completes.
            readQuizNextQuestion(this@ReadQuizViewModel, currentIndex, selectOption)

        }
    }

    //完成测验
    fun onQuizComplete() {
        viewModelScope.launch {
            try {
                // The book is marked finished and saved, the recording stopped and queued for
                // upload, then the summary is shown: 10 quizzes with 3 wrong give (name, 10, 3).
                _book.finished = true
                // first() waits for the save to emit, so the book is stored before recording stops
                // and the summary appears.
                taskRepository.updateBook(_book).first()
                stopRecord()
                val complete = QuizComplete(_book.name, _book.quizzes.size, _book.quizzes.count { !it.isCorrect })
                _uiState.update { it.copy(screenState = complete) }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = "完成测验失败：${e.message}") }
            }
        }
    }

    //开始录音
    fun startRecord(taskMetaData: TaskMetaData) {
        try {
            // A missing permission throws into the catch below, which shows the message, so no
            // recording starts.
            if (!MicPermissionHelper.hasAudioPermission(app)) {
                throw Exception("请先授予录音权限，授权后请重试")
            }
            // The check skips a second start, so currentRecordFile keeps the path of the recording
            // already running.
            if (!isRecording.value) {
                recordPath = StorageUtils.recordDir(app, taskMetaData.taskDate)
                val nowTime =
                    DateFormatter.ofPattern("HHmmss").format(TimeUtils.now())
                // Spaces in the book name become underscores: stid A, date D, time 093015 and book
                // "My Book" give A_D_093015_My_Book_quiz.amr.
                val recordFileName =
                    "${taskMetaData.stid}_${taskMetaData.taskDate}_${nowTime}_${
                        _book.name.replace(
                            " ",
                            "_"
                        )
                    }_quiz.amr"
                // The path is stored before recording starts, so stopRecord knows which file to
                // queue.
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
            // When nothing is recording, no upload is queued either.
            if (isRecording.value) {
                RecordingService.stopRecording(app)
                val sd = sessionRepository.sessionFlow.value as SessionData
                // The file is queued only if the session allows record uploads and a path was set,
                // and the session token is passed along.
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
