package com.example.qiantu.checkin

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.MicPermissionHelper
import app.data.dao.StoreRepository
import app.playback.enqueueUploadMedia
import app.session.SessionManager
import app.session.TaskRepository
import com.example.qiantu.dataRepository.SessionData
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
 * Holds the word-by-word spelling and review flow; only part of this state is stored per session
 * stid, so words and position are not restored from storage.
 */
class PxViewModel @Inject constructor(
	private val app: Application,
	private val ds: StoreRepository,
	private val taskRepository: TaskRepository,
	private val sessionRepository: SessionManager,
) : ViewModel() {
	private val json = Json { ignoreUnknownKeys = true }

	private val _uiState = MutableStateFlow(PxUiState())
	val uiState = _uiState.asStateFlow()

	private val isRecording = RecordingService.isRecording.asStateFlow()
	private var recordPath = File("")
	private var currentRecordFile = ""

	init {
		initViewModel()
	}

	private fun initViewModel() {
		viewModelScope.launch(Dispatchers.IO) {
			val session = sessionRepository.sessionFlow.first()
			// A stored state marked finished is not restored: the coroutine throws before loading
			// is cleared.
			val newState = ds.getValue(PreferencesKey.PX_TASK, session.stid, PxUiState())
			if (newState.finished) {
				throw Exception("任务已完成")
			}
			// Only the stored fields are copied; allWords and wordHandle keep their in-memory
			// values.
			_uiState.update { it.copy(
				loading = false,
				isReview = newState.isReview,
				isReviewScores = newState.isReviewScores,
				testIsCorrect = newState.testIsCorrect,
				finished = newState.finished,
				spentTime = newState.spentTime,
				screenState = newState.screenState
			)}
		}
	}

	fun saveUiState() {
		viewModelScope.launch(Dispatchers.IO) {
			val session = sessionRepository.sessionFlow.first()
			// finished, allWords and wordHandle are not copied, so the stored state carries
			// PxUiState defaults for them.
			val saveState = PxUiState(
				isReview = _uiState.value.isReview,
				isReviewScores = _uiState.value.isReviewScores,
				testIsCorrect = _uiState.value.testIsCorrect,
				spentTime = _uiState.value.spentTime,
				screenState = _uiState.value.screenState
			)
			ds.saveValue(PreferencesKey.PX_TASK, session.stid, saveState)
		}
	}
	fun setNextWord() {
		viewModelScope.launch(Dispatchers.IO) {
			val uiState = _uiState.value
			// Past the last word (e.g. 5 words, handle 4 gives 5), score review wraps to word 0 in
			// review mode; otherwise only the finish button is shown and the handle stays put.
			var nextHandle = uiState.wordHandle + 1
			if (nextHandle >= uiState.allWords.size) {
				if (uiState.isReviewScores) {
					nextHandle = 0
					_uiState.update {
						it.copy(
							isReviewScores = false,
							isReview = true,
							wordHandle = 0, // start from the beginning of review
						)
					}
				} else {
					// Finished all words
					_uiState.update { it.copy(showFinishButton = true) }
					return@launch
				}
			}
			// Reads the snapshot taken above; allWords is not changed by the wrap update, so the
			// index is still valid.
			val currentWord = uiState.allWords[nextHandle]
			_uiState.update {
				it.copy(
					loading = false,
					showGroupConfidence = uiState.allWords[it.wordHandle].present,
					wordHandle = nextHandle,
					screenState = PxScreenState.Instruction(currentWord)
				)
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
			// Skipped while the service is already recording, so repeated calls never start a
			// second file.
			if (!isRecording.value) {
				// recordPath is never reassigned in this class, so the file name alone sets stid,
				// isLoading and time.
				currentRecordFile = File(recordPath,
					"${sessionRepository.sessionFlow.value.stid}_${_uiState.value.isLoading}_${System.currentTimeMillis()}.amr").absolutePath
				RecordingService.startRecording(app, currentRecordFile)
			}
		} catch (e: Exception) {
			("Error starting recording: ${e.message}").logError("PxViewModel")
			_uiState.update { currentState ->
				currentState.copy(errorMsg = e.message?: "无法开始录音")
			}
		}
	}

	fun ensureRecordingForAnswering() {
		try {
			// Failures inside startRecord are caught there and set errorMsg themselves.
			if (!isRecording.value) startRecord()
		} catch (e: Exception) {
			Log.e("PxViewModel", "Failed to ensure recording", e)
			_uiState.update { it.copy(errorMsg = "录音启动失败") }
		}
	}

	fun stopRecord() {
		try {
			if (isRecording.value) {
				RecordingService.stopRecording(app)
				val sessionData = sessionRepository.sessionFlow.value
				// Upload is queued only when the session allows it and a file was started.
				if (sessionData.canUploadRecord && currentRecordFile.isNotBlank()) {
					enqueueUploadMedia(app, filePath = currentRecordFile, token = sessionData.token)
				}
			}
		} catch (e: Exception) {
			("Error stopping recording: ${e.message}").logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMsg = e.message?: "无法停止录音")
			}
		}
	}

	fun onNewWordsShown() {
		setNextWord()
	}

	fun onInstructionComplete() {
		viewModelScope.launch(Dispatchers.IO) {
			val currentState = _uiState.value
			val currentWord = currentState.allWords[currentState.wordHandle]
			// Only new words, or any word during score review, are answered; the rest skip
			// straight to the next word.
			if (currentWord.new == 1 || currentState.isReviewScores) {
				_uiState.update { it.copy(
					screenState = PxScreenState.Answering(currentWord)
				) }
			} else {// 如果不是单词读写或者听写阶段，直接进入下一个单词
				setNextWord()
			}
		}
	}

	fun onBackspace () {
		try {
			val state = _uiState.value.screenState
			// spelledChars always ends with the "_" cursor, so a length of 1 or less means nothing
			// typed.
			if (state !is PxScreenState.Answering || state.canNext || state.spelledChars.length <= 1) return
			// Removes the last letter and the cursor, then re-adds the cursor: "ca_" becomes "c_".
			val newChars: String = state.spelledChars.dropLast(2) + "_"
			_uiState.update { it.copy(
				screenState = state.copy(spelledChars = newChars)
			)}
		} catch (e: Exception) {
			"onBackspace Error: ${e.message}".logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMsg = e.message?: "删除失败")
			}
		}
	}
	fun processNewChar (newChar: Char) {
		try {
			val state = _uiState.value.screenState
			if (state !is PxScreenState.Answering || state.canNext) return
			// Strips the trailing cursor before matching.
			val oldChars: String = state.spelledChars.dropLast(1)
			val newChars: String = takeMatchingPrefix(state.currentWord.word, newChar, oldChars)
			if (state.isCorrecting) {
				if (oldChars != newChars) {
					if (newChars == state.currentWord.word) {
						// While correcting, the word must be spelled fully remainTurns times (2
						// after a wrong answer); each full spelling clears the field for the next
						// round.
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
					// An unchanged result while correcting only toggles blinkTrigger; the typed
					// character is not shown.
					_uiState.update { currentState ->
						currentState.copy(
							screenState = state.copy(blinkTrigger = !state.blinkTrigger)
						)
					}
				}
			} else {
				if (newChars == oldChars) {
					_uiState.update {
						// On the first attempt an unchanged result still shows the typed
						// character.
						it.copy(screenState = state.copy(spelledChars = oldChars + newChar + "_"))
					}
				} else {
					val spellIsRight = newChars == state.currentWord.word
					_uiState.update {
						it.copy(screenState = state.copy(spelledChars = newChars + "_"))
					}
					if (spellIsRight) {
						// onSpellTestResult reads the state just updated, so the full word stays
						// displayed.
						onSpellTestResult(true)
						return
					}
				}
			}

		} catch (e: Exception) {
			"finishTask Error: ${e.message}".logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMsg = e.message?: "完成任务失败")
			}
		}
	}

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
				// A wrong answer clears the field and starts correction with 2 required spellings.
				_uiState.update { it.copy(
					screenState = state.copy(
						spelledChars = "_",
						isCorrecting = true,
						firstClickTsp = System.currentTimeMillis(),
						testIsCorrect = false,
						remainTurns = 2
				))}
			}
			// Saves after every result; saveUiState launches its own coroutine, so this returns
			// before the write.
			saveUiState()
		} catch (e: Exception) {
			"finishTask Error: ${e.message}".logError("PxViewModel")
			_uiState.update {currentState ->
				currentState.copy(errorMsg = e.message?: "完成任务失败")
			}
		}
	}

	fun onReviewFinished() {
		viewModelScope.launch(Dispatchers.IO) {
			// Every word sharing this wordId is counted; the Scoring word is read inside update,
			// before the increment.
			val wordId = _uiState.value.allWords[_uiState.value.wordHandle].wordId
			_uiState.update { currentState ->
				currentState.copy(
					allWords = currentState.allWords.mapIndexed { index, word ->
						if (word.wordId == wordId) word.copy(reviewCount = word.reviewCount + 1) else word
					},
					screenState = PxScreenState.Scoring(_uiState.value.allWords[_uiState.value.wordHandle])
				)
			}
		}
	}

	//finish current task(group task) and start review progress
	fun finishTask() {
		viewModelScope.launch(Dispatchers.IO) {
			val uiState = _uiState.value
			// Also true for an empty word list.
			var allMiss = true
			for (word in uiState.allWords) {
				if (word.present) { allMiss = false; break }
			}
			var task: TaskData? = null
			val session: SessionData = sessionRepository.sessionFlow.value
			if (allMiss) {
				// task!! throws when no task has taskId 1.
				for (check in session.taskList) {
					if (check.taskId == 1) { task = check; break }
				}
				taskRepository.syncTask(SubmitPX(
					task!!, result = 2,point=0
				))
			} else {
				//done with new words, now start review progress
				val reviewTask = TaskData(
					taskId = session.taskList.last().taskId + 1,
					wordNumbers = uiState.allWords.size
				)
				session.taskList += reviewTask
				sessionRepository.updateSessionData(session)
				saveUiState()
				_uiState.update {currentState ->
					currentState.copy(isLoading = 2)
				}
			}
			// Runs in both branches, after the session and state updates.
			stopRecord()
		}
	}

	fun onClearErrorMessage() {
		_uiState.update { currentState ->
			currentState.copy(errorMsg = null)
		}
	}

}
