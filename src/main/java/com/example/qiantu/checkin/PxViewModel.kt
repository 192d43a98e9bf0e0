/*
 * Runs a word-by-word spelling test with correction rounds, recording audio while words are
 * answered. setNextWord picks a word and puts the screen into Answering. processNewChar and
 * onBackspace then edit the typed text, and a right spelling goes through onSpellTestResult. A
 * wrong answer switches to correcting mode, where the word must be typed out in full again. All
 * handlers read and replace the shared _uiState, and saveUiState writes it per session stid so it
 * can be restored later. When no word is left unspelled, finishTask hands the view model to
 * finishPxTask.
 */
package com.example.qiantu.checkin

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.MicPermissionHelper
import app.data.dao.StoreRepository
import app.playback.enqueueUploadMedia
import app.session.SessionManager
import app.screens.takeMatchingPrefix
import app.session.TaskRepository
import app.ui.actions.SuspendTaskLambda2
import app.ui.actions.finishPxTask
import app.ui.actions.finishTask as showNewWordsOrNext
import app.ui.actions.onReviewFinished as saveReviewAndNext
import com.example.qiantu.utils.RecordingService
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Holds the word-by-word spelling and review flow; the state is stored per session stid under
 * word_px_screen_state, where initPxViewModel restores it from.
 */
class PxViewModel @Inject constructor(
	val app: Application,
	val ds: StoreRepository,
	val taskRepository: TaskRepository,
	val sessionRepository: SessionManager,
) : ViewModel() {
    companion object {
        /** The Json settings the screens' decoders are built with, as the session's: unknown keys ignored. */
        @JvmStatic fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }

	/**
	 * Used by saveUiState to encode PxUiState to a string.
	 */
	val json = Json { ignoreUnknownKeys = true }

	/**
	 * Every handler reads _uiState.value and writes back through update or copy, so the screen
	 * sees one state object.
	 */
	val _uiState = MutableStateFlow(PxUiState())
	val uiState = _uiState.asStateFlow()

	/**
	 * Mirrors RecordingService's recording flag, so start and stop act only when the recording
	 * state differs.
	 */
	private val isRecording = RecordingService.isRecording.asStateFlow()
	/**
	 * Directory under which startRecord creates each new recording file.
	 */
	var recordPath = File("")
	/**
	 * Absolute path of the latest recording; stopRecord queues this path for upload.
	 */
	var currentRecordFile = ""

	init {
		initViewModel()
	}

	private fun initViewModel() {
		viewModelScope.launch(Dispatchers.IO) { SuspendTaskLambda2().initPxViewModel(this@PxViewModel) }
	}

	fun saveUiState() {
		viewModelScope.launch(Dispatchers.IO) {
			// first() waits for a session value, so the saved state is stored under the current
			// stid.
			val session = sessionRepository.sessionFlow.first()
			// Stored under the key initPxViewModel restores it from.
			ds.setValue("word_px_screen_state", session.stid, json.encodeToString(PxUiState.serializer(), _uiState.value))
		}
	}
	fun setNextWord() {
		viewModelScope.launch(Dispatchers.IO) {
			try {
				// Example: dues [0, 1, -1] with turns [3, 0, 1] leave the first and third words,
				// and the third is chosen with 1 turn.
				val words = taskRepository.pxWords.first()
				// The word with the fewest turns among those not yet spelled right (due <= 0); with
				// none left the task finishes.
				val currentWord = words.filter { it.due <= 0 }.minByOrNull { it.turns } ?: run {
					finishTask()
					return@launch
				}
				_uiState.update {
					it.copy(
						screenState = PxScreenState.Answering(currentWord, words.count { w -> w.due == 0 }, "_", false, false, false,
							System.currentTimeMillis(), 0L, false, 0, sessionRepository.sessionFlow.value.pxAutoplayPercent)
					)
				}
				// Recording starts only if none is running, and the new Answering state is then
				// saved.
				ensureRecordingForAnswering()
				saveUiState()
			} catch (e: Exception) {
				"setNextWord Error: ${e.message}".logError("PxViewModel")
				// Errors reach the screen only through errorMessage.
				_uiState.update { it.copy(errorMessage = e.message ?: "无法完成任务") }
			}
		}
	}

	fun startRecord() {
		try {
			val launcher = MicPermissionHelper.micPermissionLauncher
			if (MicPermissionHelper.hasAudioPermission(app)) {
				// 权限已获取
			} else {
				throw Exception("请先授予录音权限，授权后请重试")
			}
			// The file name joins stid, task date and the current millisecond, so every start
			// writes a new file.
			if (!isRecording.value) {
				// recordPath is set by initPxViewModel for the task date.
				currentRecordFile = File(recordPath,
					"${sessionRepository.sessionFlow.value.stid}_${_uiState.value.taskDate}_${System.currentTimeMillis()}.amr").absolutePath
				RecordingService.startRecording(app, currentRecordFile)
			}
		} catch (e: Exception) {
			("Error starting recording: ${e.message}").logError("PxViewModel")
			_uiState.update { currentState ->
				currentState.copy(errorMessage = e.message?: "无法开始录音")
			}
		}
	}

	fun ensureRecordingForAnswering() {
		try {
			// A recording already running is left as it is.
			if (!isRecording.value) startRecord()
		} catch (e: Exception) {
			Log.e("PxViewModel", "Failed to ensure recording", e)
			_uiState.update { it.copy(errorMessage = "录音启动失败") }
		}
	}

	fun stopRecord() {
		try {
			if (isRecording.value) {
				RecordingService.stopRecording(app)
				val sessionData = sessionRepository.sessionFlow.value
				// An upload is queued only when the session allows it and a recording path was
				// set.
				if (sessionData.canUploadRecord && currentRecordFile.isNotBlank()) {
					enqueueUploadMedia(app, filePath = currentRecordFile, token = sessionData.token)
				}
			}
		} catch (e: Exception) {
			("Error stopping recording: ${e.message}").logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMessage = e.message?: "无法停止录音")
			}
		}
	}

	fun onNewWordsShown() {
		// Marks new words as shown, then moves straight on to the first word.
		_uiState.update { it.copy(newWordsShown = true) }
		setNextWord()
	}

	/** New words are shown first (once), then the words are spelled. */
	fun onInstructionComplete() {
		viewModelScope.launch(Dispatchers.IO) { showNewWordsOrNext() }
	}

	fun onBackspace () {
		try {
			val state = _uiState.value.screenState
			// The text always ends in "_", so a length of 1 means nothing has been typed. Once
			// canNext is set the text is frozen. Example: "ca_" becomes "c_".
			if (state !is PxScreenState.Answering || state.canNext || state.spelledChars.length <= 1) return
			val newChars: String = state.spelledChars.dropLast(2) + "_"
			_uiState.update { it.copy(
				screenState = state.copy(spelledChars = newChars)
			)}
		} catch (e: Exception) {
			"onBackspace Error: ${e.message}".logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMessage = e.message?: "删除失败")
			}
		}
	}
	fun processNewChar (newChar: Char) {
		try {
			val state = _uiState.value.screenState
			if (state !is PxScreenState.Answering || state.canNext) return
			// The trailing "_" is dropped before matching against the word.
			val oldChars: String = state.spelledChars.dropLast(1)
			val newChars: String = takeMatchingPrefix(state.currentWord.word, newChar, oldChars)
			// In correcting mode the word must be typed in full remainTurns times. With 2: the
			// first full spelling resets to "_" with 1 left, and the second sets canNext with the
			// word kept on screen.
			if (state.isCorrecting) {
				if (oldChars != newChars) {
					if (newChars == state.currentWord.word) {
						val newRemainTurns: Int = (state.remainTurns - 1).coerceAtLeast(0)
						if (newRemainTurns == 0) {
							_uiState.update { it.copy(
								screenState = state.copy(
									spelledChars = newChars + "_",
									canNext = true,
									remainTurns = 0
							))}
						} else {
							_uiState.update { it.copy(
								screenState = state.copy(spelledChars = "_", remainTurns = newRemainTurns)
							)}
						}
					} else {
						_uiState.update { it.copy(screenState = state.copy(spelledChars = newChars + "_")) }
					}
				} else {
					// A character that leaves the text unchanged only toggles blinkTrigger;
					// nothing is appended.
					_uiState.update { currentState ->
						currentState.copy(
							screenState = state.copy(blinkTrigger = !state.blinkTrigger)
						)
					}
				}
			} else {
				// In test mode a character that leaves the text unchanged is still appended, so
				// wrong letters stay visible.
				if (newChars == oldChars) {
					_uiState.update {
						it.copy(screenState = state.copy(spelledChars = oldChars + newChar + "_"))
					}
				} else {
					val spellIsRight = newChars == state.currentWord.word
					_uiState.update {
						it.copy(screenState = state.copy(spelledChars = newChars + "_"))
					}
					if (spellIsRight) {
						// onSpellTestResult saves the state, so no save is needed here.
						onSpellTestResult(true)
						return
					}
				}
			}

		} catch (e: Exception) {
			"finishTask Error: ${e.message}".logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMessage = e.message?: "完成任务失败")
			}
		}
	}

	/**
	 * A right answer sets canNext and leaves correcting mode. A wrong one clears the text and
	 * starts correcting with remainTurns 2. Both branches stamp firstClickTsp and then save the
	 * state.
	 */
	fun onSpellTestResult(spellIsRight: Boolean) {
		try {
			val state = _uiState.value.screenState
			if (state !is PxScreenState.Answering) return
			if (spellIsRight) {
				_uiState.update {
					it.copy(screenState = state.copy(
						canNext = true,
						isCorrecting = false,
						firstClickTsp = System.currentTimeMillis(),
						testIsCorrect = true
					))
				}
			} else {
				_uiState.update { it.copy(
					screenState = state.copy(
						spelledChars = "_",
						isCorrecting = true,
						firstClickTsp = System.currentTimeMillis(),
						testIsCorrect = false,
						remainTurns = 2
				))}
			}
			saveUiState()
		} catch (e: Exception) {
			"finishTask Error: ${e.message}".logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMessage = e.message?: "完成任务失败")
			}
		}
	}

	/** The answered word is logged and saved, then the next word follows. */
	fun onReviewFinished() {
		viewModelScope.launch(Dispatchers.IO) { saveReviewAndNext() }
	}

	/** Scores the task and shows the result. */
	fun finishTask() {
		// Runs on the IO dispatcher with this view model as its argument.
		viewModelScope.launch(Dispatchers.IO) { finishPxTask(this@PxViewModel) }
	}

	fun onClearErrorMessage() {
		_uiState.update { currentState ->
			currentState.copy(errorMessage = null)
		}
	}

}
