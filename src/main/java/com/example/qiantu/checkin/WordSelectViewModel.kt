package com.example.qiantu.checkin

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.MicPermissionHelper
import app.audio2.StorageUtils
import app.compose.logError
import app.data.dao.StoreRepository
import app.screens.takeMatchingPrefix
import app.session.SessionManager
import app.session.TaskRepository
import app.ui.actions.FinishTaskRoutine
import app.ui.actions.SpeakAnsweringTask
import app.ui.actions.WordSelectRoutine
import app.ui.actions.finishWordSelectTask
import com.example.qiantu.models.Word
import com.example.qiantu.utils.RecordingService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Word select (选词): each word of the select list is shown with four meanings to pick from, while
 * the answers are recorded. The steps run in WordSelectRoutine (record, submit, next word, upload),
 * finishWordSelectTask (new words or next) and FinishTaskRoutine (stars); the state is kept under
 * word_select_screen_state, where SpeakAnsweringTask.loadWordSelect restores it from.
 */
class WordSelectViewModel(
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


    val json = Json { ignoreUnknownKeys = true }
    val _uiState = MutableStateFlow(WordSelectUiState())
    val uiState = _uiState.asStateFlow()
    val isRecording = RecordingService.isRecording.asStateFlow()
    var recordPath: File = File("")
    var currentRecordFile: String = ""

    init {
        viewModelScope.launch(Dispatchers.IO) { SpeakAnsweringTask().loadWordSelect(this@WordSelectViewModel) }
    }

    fun onInstructionFinished() {
        viewModelScope.launch(Dispatchers.IO) { finishWordSelectTask(this@WordSelectViewModel) }
    }

    fun onNewWordsShown() {
        startNextWord()
    }

    fun startNextWord() {
        viewModelScope.launch(Dispatchers.IO) { WordSelectRoutine(this@WordSelectViewModel, 2).run() }
    }

    fun ensureRecordingForAnswering() {
        viewModelScope.launch(Dispatchers.IO) { WordSelectRoutine(this@WordSelectViewModel, 0).run() }
    }

    /** The chosen meaning is kept with the time of the first choice, then the answer is submitted. */
    fun onOptionSelected(option: String) {
        val st = _uiState.value.screenState as? WordSelectScreenState.Answering ?: return
        _uiState.update {
            it.copy(screenState = st.copy(selectedOption = option, showFront = false,
                firstClickTsp = if (st.firstClickTsp == 0L) System.currentTimeMillis() else st.firstClickTsp))
        }
        viewModelScope.launch(Dispatchers.IO) { WordSelectRoutine(this@WordSelectViewModel, 1).run() }
    }

    /** A typed letter is taken while it continues the word's spelling ("_" is the cursor). */
    fun onSpellingCharInput(c: Char) {
        val st = _uiState.value.screenState as? WordSelectScreenState.Answering ?: return
        val typed = takeMatchingPrefix(st.currentWord.word, c, st.answerText.removeSuffix("_"))
        _uiState.update { it.copy(screenState = st.copy(answerText = typed + "_", canNext = typed == st.currentWord.word)) }
    }

    /** The word's meaning and up to three other meanings of the list, shuffled. */
    fun generateOptions(word: Word, words: List<Word>): List<String> {
        val correct = StorageUtils.stripBracketedText(word.trans)
        val others = words.map { StorageUtils.stripBracketedText(it.trans) }.filter { it != correct }.distinct().shuffled().take(3)
        return (others + correct).shuffled()
    }

    fun saveUiState() {
        viewModelScope.launch(Dispatchers.IO) {
            ds.setValue("word_select_screen_state", taskRepository.taskMeta.value.stid, json.encodeToString(WordSelectUiState.serializer(), _uiState.value))
        }
    }

    fun onClearErrorMessage() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun finishTask() {
        viewModelScope.launch(Dispatchers.IO) { FinishTaskRoutine(this@WordSelectViewModel).run() }
    }

    fun startRecord() {
        try {
            if (!MicPermissionHelper.hasAudioPermission(app))
                throw Exception("请先授予录音权限，授权后请重试")
            if (!isRecording.value) {
                val filename = "${sessionRepository.sessionFlow.value.stid}_${_uiState.value.taskDate}_${System.currentTimeMillis()}.amr"
                currentRecordFile = File(recordPath, filename).absolutePath
                RecordingService.startRecording(app, currentRecordFile)
            }
        } catch (e: Exception) {
            logError("Error starting recording: ", e.message, "WordSelectVm")
            _uiState.update { it.copy(errorMessage = e.message ?: "无法开始录音") }
        }
    }

    /** Stops the recording and queues its upload (WordSelectRoutine variant 3). */
    suspend fun stopRecord() {
        try {
            if (isRecording.value) {
                RecordingService.stopRecording(app)
                WordSelectRoutine(this, 3).run()
            }
        } catch (e: Exception) {
            logError("Error stopping recording: ", e.message, "WordSelectVm")
            _uiState.update { it.copy(errorMessage = e.message ?: "无法停止录音") }
        }
    }
}
