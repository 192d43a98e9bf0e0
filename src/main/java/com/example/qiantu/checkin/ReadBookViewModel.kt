/*
 * Supports reading a chosen book for the day's task while its reading is recorded. initVm fixes
 * the task's start time per date and stid, selects the book by code from today's books, and then
 * starts a recording whose file name carries the book name. The translation font size is loaded in
 * init and changed in steps of 2 within 12 to 32, with each change saved per stid. Failures are
 * shown only through errorMsg.
 */
package com.example.qiantu.checkin

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.StorageUtils
import app.audio2.MicPermissionHelper
import app.data.dao.StoreRepository
import app.playback.enqueueUploadMedia
import app.session.SessionManager
import app.session.TaskRepository
import app.time.TimeUtils
import app.timeformat.DateFormatter
import app.ui.actions.ReadBookFontSizeLambda
import com.example.qiantu.dataRepository.TaskMetaData
import com.example.qiantu.models.Book
import com.example.qiantu.utils.RecordingService
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ReadBookViewModel @Inject constructor(
	private val app: Application,
	val ds: StoreRepository,
	val taskRepository: TaskRepository,
	internal val sessionRepository: SessionManager,
) : ViewModel() {
	/**
	 * Defaults to the time of construction; initVm replaces it with any start time already stored
	 * for the task date.
	 */
	internal var _readStart = System.currentTimeMillis()
	internal var _book = kotlinx.coroutines.flow.MutableStateFlow(Book())
	val book = _book.asStateFlow()
	internal var _readFinished = kotlinx.coroutines.flow.MutableStateFlow(false)
	val readFinished = _readFinished.asStateFlow()
	private val isRecording = RecordingService.isRecording.asStateFlow()
	private var recordPath = File("")
	internal var currentRecordFile = ""
	internal var _errorMsg = kotlinx.coroutines.flow.MutableStateFlow("")
	val errorMsg = _errorMsg.asStateFlow()
	internal var _transFontSize = kotlinx.coroutines.flow.MutableStateFlow(16)
	val transFontSize = _transFontSize.asStateFlow()

	init {
		// The saved size is read once; later changes are written by saveFontSize.
		viewModelScope.launch {
			ReadBookFontSizeLambda(0, this@ReadBookViewModel)()
		}
	}

	fun initVm(bkcode: String) {
		viewModelScope.launch {
			try {
			// Reads the current value of taskMeta without waiting for a new one.
			val taskMetaData: TaskMetaData = taskRepository.taskMeta.value
			// getValue falls back to _readStart, and writing the result back fixes the first open
			// of the day as the start time for later opens.
			_readStart = ds.getValue("readbook_task_start_ts" + taskMetaData.taskDate,
				taskMetaData.stid,
				_readStart)
			ds.setValue("readbook_task_start_ts" + taskMetaData.taskDate, taskMetaData.stid, _readStart)
			// The book must be loaded before startRecord, which puts its name in the file name.
			// A code that is not among today's books means no book is selected.
			_book.value = taskRepository.books.value.firstOrNull { it.code == bkcode } ?: throw Exception("请先选取在读书目")
			startRecord(taskMetaData)
			} catch (e: Exception) {
				_errorMsg.value = e.message.toString()
			}
		}
	}

	/**
	 * Suspends until a session value is available, so the size is stored under its stid.
	 */
	suspend fun saveFontSize(size: Int) {
		val stid = sessionRepository.sessionFlow.first().stid
		ds.setValue("readbook_trans_font_size", stid, size)
	}

	fun startRecord(taskMetaData: TaskMetaData) {
		try {
			val launcher = MicPermissionHelper.micPermissionLauncher
			if (MicPermissionHelper.hasAudioPermission(app)) {
				// 权限已获取
			} else {
				throw Exception("请先授予录音权限，授权后请重试")
			}
			if (!isRecording.value) {
				// Recordings go into a directory per task date.
				recordPath = StorageUtils.recordDir(app, taskMetaData.taskDate)
				val groupNum = DateFormatter.ofPattern("HHmmss").format(TimeUtils.now())
				// Example: book "Old Man" started at 09:05:07 gives "…_090507_Old_Man.amr", with
				// spaces replaced by underscores.
				val filename = "${taskMetaData.stid}_${taskMetaData.taskDate}_${groupNum}_${_book.value.name.replace(" ", "_")}.amr"
				currentRecordFile = File(recordPath, filename).absolutePath
				RecordingService.startRecording(app, currentRecordFile)
			}
		} catch (e: Exception) {
			("Error starting recording: ${e.message}").logError("WordReviewVm")
			_errorMsg.value = e.message.toString()
		}
	}

	fun increaseTransFontSize() {
		viewModelScope.launch {
			// From the default 16, steps go 18, 20 and so on up to 32; a step past 32 is dropped
			// and the size stays unchanged.
			val newSize = _transFontSize.value + 2
			if (newSize <= 32) {
				_transFontSize.value = newSize
				saveFontSize(newSize)
			}
		}
	}

	fun decreaseTransFontSize() {
		viewModelScope.launch {
			val newSize = _transFontSize.value - 2
			// The lower bound is 12, so from 12 a decrease is ignored.
			if (newSize >= 12) {
				_transFontSize.value = newSize
				saveFontSize(newSize)
			}
		}
	}

	fun onClearErrorMessage() {
		_errorMsg.value = ""
	}

	fun onReadFinished() {
		viewModelScope.launch {
			// Stops recording, adds the read log to the book and saves it, then sets readFinished.
			ReadBookFontSizeLambda(3, this@ReadBookViewModel)()
		}
	}

	fun stopRecord() {
		try {
			// Stopping and the optional upload happen only while a recording is running.
			if (isRecording.value) {
				RecordingService.stopRecording(app)
				val sessionData = sessionRepository.sessionFlow.value
				// The upload is queued only if the session allows it and a file path was set.
				if (sessionData.canUploadRecord && currentRecordFile.isNotBlank()) {
					enqueueUploadMedia(app, filePath = currentRecordFile, token = sessionData.token)
				}
			}
		} catch (e: Exception) {
			("Error stopping recording: ${e.message}").logError("WordReviewVm")
			_errorMsg.value = e.message.toString()
		}
	}
}
