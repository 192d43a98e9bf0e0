/*
 * Holds the suspend bodies that several view models and a playlist controller launch, and each
 * body writes its results straight into its receiver's state holders. ViewModelCoroutine is the
 * one launchable lambda: it is built with a receiver, an optional argument and an integer kind,
 * and on invoke it casts the receiver and forwards to the matching body. The bodies that catch
 * failures turn them into an error message or event instead of rethrowing them. Only the playlist
 * timer uses the passed scope, and it stops polling once that scope is cancelled.
 */
package app.profile.verify

import app.audio2.PlaylistController
import app.profile.verify.PhoneVerifyUiEvent.ShowToast as ErrorMessageEvent
import app.progress.charts.RankingItem
import app.progress.charts.StudentWordHistory
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.profile.DailyWordCountViewModel
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.profile.SetAttendOrderViewModel
import com.example.qiantu.profile.SetUploadMediaViewModel
import com.example.qiantu.progress.ProgressViewModel

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

import android.util.Log
import android.content.Context

import java.util.UUID

/**
 * Takes one snapshot of the session with first() rather than collecting it, so later session
 * changes are not reflected here; _oldCount receives the same starting value as _kbWordsPerDay.
 */
private suspend fun loadDailyWordCount(viewModel: DailyWordCountViewModel) {
    val session = viewModel.sessionRepository.sessionFlow.first()
    viewModel._kbWordsPerDay.value = session.kbWordsPerDay
    viewModel._oldCount = session.kbWordsPerDay
    viewModel._isNewUser.value = session.isNewUser
    viewModel._phoneNumber.value = session.phoneNumber
    viewModel._tips.value = viewModel.sessionRepository.loadWordList("TIPS_SET_WORD_COUNT")
}

/**
 * Performs a single tick, not a loop: above zero it waits one second and calls countDown once, and
 * at zero or below it returns at once; each further tick needs another call.
 */
private suspend fun countDownLoop(viewModel: PhoneVerifyViewModel, uiState: MutableState<PhoneVerifyUiState>) {
    if (uiState.value.countDown > 0) {
        delay(1000)
        viewModel.countDown()
    }
}

private suspend fun collectPhoneVerify(viewModel: PhoneVerifyViewModel, loginInfo: LoginInfo, mode: Int) {
    // Suspends until the login flow completes, handing every emitted value to a
    // PhoneVerifyCollector built with the given mode.
    viewModel.sessionRepository.loginFlow(loginInfo).collect(PhoneVerifyCollector(viewModel, mode))
}

private suspend fun sendSmsCode(viewModel: PhoneVerifyViewModel, purpose: String) {
    try {
        viewModel.authRepository.sendSmsCode(
            purpose = purpose,
            phone = viewModel.uiState.value.inputNumber,
            deviceFingerprint = getDeviceFingerprint(viewModel.app)
        )
        // Reached only when sendSmsCode returns without throwing, so the 60-second countdown and
        // the resend lock start only after a successful send.
        viewModel._screenState.update {
            it.copy(countDown = 60, canResend = false)
        }
    } catch (e: Exception) {
        // A failure goes out as an event on _eventFlow instead of being stored in screen state.
        viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
    } finally {
        // Runs on success and failure alike, so the sending flag is always cleared.
        viewModel._screenState.update {
            it.copy(isSendingCode = false)
        }
    }
}

private suspend fun loadTips(viewModel: SetAttendOrderViewModel) {
    try {
        // Loads stid first; if this or the tips call throws, the later assignments are skipped and
        // keep their previous values.
        viewModel.stid = viewModel.dataStoreManager.getValue("main_stid", 0, 0)
        viewModel._tips.value = viewModel.sessionRepository.loadWordList("TIPS_ATTEND_ORDER")
        // Reads the session's current value directly instead of awaiting first() as the other
        // loaders do.
        viewModel._isAttend.value = viewModel.sessionRepository.sessionFlow.value.attendOrder
    } catch (e: Exception) {
        Log.e("RefrashTaskViewModel", "Error loading tips", e)
        viewModel._errorMessage.value = e.message ?: "加载失败"
    }
}

private suspend fun loadUploadTips(viewModel: SetUploadMediaViewModel) {
    try {
        viewModel.stid = viewModel.dataStoreManager.getValue("main_stid", 0, 0)
        viewModel._tips.value = viewModel.sessionRepository.loadWordList("TIPS_MEDIA_UPLOAD_SETTING")
        // Takes the upload flag from the current session value; a failure above leaves it
        // untouched and only sets _errorMessage.
        viewModel._isUpladOn.value = viewModel.sessionRepository.sessionFlow.value.canUploadRecord
    } catch (e: Exception) {
        Log.e("RefrashTaskViewModel", "Error loading tips", e)
        viewModel._errorMessage.value = e.message ?: "加载失败"
    }
}

private suspend fun loadStudentHistory(viewModel: ProgressViewModel, student: RankingItem) {
    try {
        // The loading flag and the selected student are set before the token check, so the
        // selection is recorded even when no request is made.
        viewModel._isLoadingStudentHistory.value = true
        viewModel._selectedStudentInfo.value = student
        val home = viewModel.sessionRepository.sessionFlow.first()
        val code = home.token
        // An empty token stops here with a sign-in message; the return still passes through
        // finally, which clears the loading flag.
        if (code.isEmpty()) {
            viewModel._errorMessage.value = "未登录，请先登录"
            return
        }
        val result = viewModel.authRepository.downloadStudentAllWordHistory(code, student.stid)
        // Each result element is destructured into a date and a word value, so an element (d, w)
        // becomes StudentWordHistory(d, w); the new list replaces any earlier one.
        viewModel._selectedStudentHistory.value = result.map { (date, word) ->
            StudentWordHistory(date, word)
        }
    } catch (e: Exception) {
        Log.e("ProgressViewModel", "获取学生历史数据失败: ${e.message}", e)
        viewModel._errorMessage.value = e.message ?: "获取学生历史数据失败"
    } finally {
        viewModel._isLoadingStudentHistory.value = false
    }
}

private suspend fun startProgressTimer(model: PlaylistController, scope: CoroutineScope) {
    val player = model.player
    // Polls every 500 ms while the scope is active; a cancellation also ends the loop, because
    // delay throws.
    while (scope.isActive) {
        if (player.isPlaying) {
            model.position.value = player.currentPosition
            // Values update only while playing, so paused playback keeps the last ones; a negative
            // duration is stored as 0.
            model.duration.value = player.duration.coerceAtLeast(0L)
        }
        delay(500)
    }
}

/** 读取缓存的设备指纹，没有时生成新的并保存 */
private fun getDeviceFingerprint(context: Context): String {
    // 尝试从 SharedPreferences 读取缓存
    val prefs = context.getSharedPreferences("device_fingerprint_prefs", Context.MODE_PRIVATE)
    val cachedFingerprint = prefs.getString("device_fingerprint", null)
    if (cachedFingerprint != null) {
        return cachedFingerprint
    }

    // 生成新的设备指纹，失败时再试一次
    val newFingerprint = try {
        UUID.randomUUID().toString()
    } catch (e: Exception) {
        UUID.randomUUID().toString()
    }
    // Later calls find this stored value and return it instead of generating a new one.
    prefs.edit().putString("device_fingerprint", newFingerprint).apply()
    return newFingerprint
}

/**
 * The launch blocks that run the bodies above, picked by kind: 2 applies a chosen account (arg: its
 * LoginInfo, mode: the PhoneVerifyCollector phase), 3 sends an SMS code (arg: the purpose), 4 loads
 * the attend-order tips, 5 the upload tips, 6 the daily word count, 7 a student's word history
 * (arg: the RankingItem), 11 runs the playlist's progress timer.
 */
class ViewModelCoroutine(
    private val receiver: Any,
    private val arg: Any?,
    private val kind: Int,
    private val mode: Int = 0,
) : suspend (CoroutineScope) -> Unit {
    /**
     * For kinds that take no arg: it leaves arg null and mode 0.
     */
    constructor(receiver: Any, kind: Int) : this(receiver, null, kind)

    /**
     * Any kind outside the listed ones does nothing; a receiver or arg of the wrong type fails its
     * cast with a ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> collectPhoneVerify(receiver as PhoneVerifyViewModel, arg as LoginInfo, mode)
            3 -> sendSmsCode(receiver as PhoneVerifyViewModel, arg as String)
            4 -> loadTips(receiver as SetAttendOrderViewModel)
            5 -> loadUploadTips(receiver as SetUploadMediaViewModel)
            6 -> loadDailyWordCount(receiver as DailyWordCountViewModel)
            7 -> loadStudentHistory(receiver as ProgressViewModel, arg as RankingItem)
            11 -> startProgressTimer(receiver as PlaylistController, scope)
        }
    }
}
