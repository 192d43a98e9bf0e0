/*
 * Holds the check-in screen state by combining a MutableStateFlow of screen flags with the task
 * metadata and session flows through CheckinStateBuilder. The result is a StateFlow that shows a
 * loading placeholder until the first combined value and stays active for 5 seconds after the last
 * subscriber leaves. On construction it reads the daily words, then starts one load coroutine and
 * two time-check loops. User events, video completion and tip changes are each handed to a helper
 * on a new viewModelScope coroutine.
 */
package com.example.qiantu.checkin

import app.ui.actions.CheckinCollectLambda
import app.ui.actions.CheckinFileFilter
import app.ui.actions.checkinLoad
import app.ui.actions.CheckinStateBuilder
import app.ui.actions.CheckinTimeCheckLoop
import app.ui.actions.CheckinUiState
import app.ui.actions.LoadingState
import app.ui.actions.ShowToast
import app.ui.actions.ShowTipsLambda
import app.ui.actions.UserEvent
import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.TimeSync
import com.example.qiantu.repository.AuthRepository
import app.coroutines.TaskCoroutine
import app.data.dao.StoreRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import app.session.SessionManager
import app.session.TaskRepository

/**
 * 打卡页面 ViewModel
 */
class CheckinViewModel(
    private val app: Application,
    val taskRepo: TaskRepository,
    val sessionRepository: SessionManager,
    private val authRepository: AuthRepository,
    val dataStoreManager: StoreRepository
) : ViewModel() {

    // ==================== 内部状态 ====================
    @Volatile
    private var isInitialized = false
    /**
     * Filled in init, but uiState is declared above init, so the stateIn placeholder reads this
     * while it is still the empty list.
     */
    var dailyWords: List<List<String>> = emptyList()

    // ==================== UI 事件流 ====================
    val _eventFlow = MutableSharedFlow<ShowToast>()
    /**
     * Created with no replay, so a toast emitted while nothing collects is dropped rather than
     * delivered later.
     */
    val eventFlow: SharedFlow<ShowToast> = _eventFlow.asSharedFlow()

    // ==================== StateFlow ====================
    val _screenState = MutableStateFlow(CheckinUiState())
    val uiState = combine(
        _screenState,
        taskRepo.taskMeta,
        sessionRepository.sessionFlow,
        CheckinStateBuilder(this)
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        CheckinUiState(dailyWords = dailyWords, contentState = LoadingState("正在加载任务..."))
    )

    // ==================== 初始化 ====================
    init {
        if (!isInitialized) {
            isInitialized = true
            dailyWords = sessionRepository.loadDailyWords()
            // The daily words are read on the calling thread first, so the coroutines started
            // below already see them.
            viewModelScope.launch(Dispatchers.IO) {
                checkinLoad(this@CheckinViewModel)
            }
            // The same loop runs twice, with loopFirst true on Default and false on IO.
            viewModelScope.launch(Dispatchers.Default) {
                CheckinTimeCheckLoop(this@CheckinViewModel, loopFirst = true)
            }
            viewModelScope.launch(Dispatchers.IO) {
                CheckinTimeCheckLoop(this@CheckinViewModel, loopFirst = false)
            }
        }
    }

    // ==================== 公开方法 ====================
    // ---- 用户事件分发 ----
    fun onUserEvent(event: UserEvent) {
        viewModelScope.launch { TaskCoroutine(this@CheckinViewModel, event) }
    }

    fun markVideoFinished() {
        viewModelScope.launch(Dispatchers.IO) {
            CheckinCollectLambda(this@CheckinViewModel, 3).collect()
        }
    }

    // ---- 崩溃日志 ----
    suspend fun checkAndUploadCrashLogs() {
        val crashLogDir = File(app.filesDir, "crash_logs")
        if (!crashLogDir.exists()) {
            crashLogDir.mkdirs()
        }
        // listFiles returns null when the directory cannot be read, which ends the upload with
        // nothing done.
        val logFiles = crashLogDir.listFiles(CheckinFileFilter())
            ?: return
        logFiles.forEach { logFile ->
            try {
                val content = logFile.readText()
                if (content.isNotBlank()) {
                    // The token is read from the current session value for each file, so a session
                    // change mid-loop affects later uploads.
                    val token = sessionRepository.sessionFlow.value.token
                    authRepository.uploadCrashLog(token, content)
                    try {
                        // Deletion happens only after uploadCrashLog returns without throwing, so
                        // a failed upload keeps the file for the next call.
                        logFile.delete()
                    } catch (e: Exception) {
                        Log.e("CrashLogUploader", "Failed to upload crash log: ${logFile.name}", e)
                    }
                }
            } catch (e: Exception) {
                // A failure on one file is logged and the loop moves on to the next file.
                Log.e("CrashLogUploader", "Failed to upload crash log: ${logFile.name}", e)
            }
        }
    }

    // ---- 时间校验 ----
    suspend fun checkTimeCalibration(): Boolean? {
        // The result has three states: true or false from TimeSync, or null when the check throws.
        return try {
            TimeSync.isClockSkewed()
        } catch (e: Exception) {
            Log.e("CheckinViewModel", "Time calibration check failed: ${e.message}", e)
            null // null 表示状态未知
        }
    }

    fun setNextShowTips(show: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            ShowTipsLambda(this@CheckinViewModel, show).invoke(this)
        }
    }

    fun setShowTimeCalibrationDialog(show: Boolean) {
        // update applies the copy atomically, so concurrent changes to other fields of the screen
        // state are kept.
        _screenState.update { it.copy(showTimeCalibrationDialog = show) }
    }

    fun setShowTipsWin(newState: Boolean) {
        _screenState.update { it.copy(showTipsDialog = newState) }
    }

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        /**
         * The extension match is exact and case-sensitive, so "crash.log" passes while "crash.LOG"
         * and "crash.log.bak" do not.
         */
        @JvmStatic fun isValidFile(file: File): Boolean = file.extension == "log"
    }
}
