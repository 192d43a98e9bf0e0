/*
 * Drives a phone verification form in which text input updates _screenState and uiState merges
 * that state with the session flow. Confirm and send actions first set the isProcessing or
 * isSendingCode flag, then launch a background task that receives this view model and a kind
 * number. The check at the top of each action drops repeated taps while the flag is set. The
 * pending fields must hold the action's target, set through the setters or prepare, before verify
 * is called. One-shot events on _eventFlow reach the screen only while observeResult is
 * collecting.
 */
package com.example.qiantu.profile

import app.ui.actions.CoroutineTaskLambda
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.session.SessionManager
import app.profile.verify.ClassmateLookupTask
import app.profile.verify.ConfirmClicked
import app.profile.verify.LoginInfoComparator
import app.profile.verify.PhoneNumberChanged
import app.profile.verify.PhoneVerifyTask
import app.profile.verify.PhoneVerifyUiEvent
import app.profile.verify.PhoneVerifyUiState
import app.profile.verify.PhoneVerifyUserEvent
import app.profile.verify.SendSmsClicked
import app.profile.verify.StateUpdateLambda
import app.profile.verify.VerifyCodeChanged
import app.profile.verify.ViewModelCoroutine
import app.profile.verify.PhoneVerifyClickAction
import app.profile.verify.PhoneVerifyEventCollector
import app.profile.verify.SubmitPendingActionLambda
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import kotlinx.coroutines.delay

class PhoneVerifyViewModel(
    val app: Application,
    val sessionRepository: SessionManager,
    val authRepository: AuthRepository
) : ViewModel() {

    // 一次性事件流
    @JvmField val _eventFlow = MutableSharedFlow<PhoneVerifyUiEvent>()
    /**
     * Read-only view for the UI, so events can only be emitted through _eventFlow.
     */
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Form-local state; uiState only sees it after it passes through the combine below.
     */
    val _screenState = MutableStateFlow(PhoneVerifyUiState())
    
    /**
     * Until the combine first emits, and whenever it has no collector for more than 5 seconds,
     * uiState.value is the default PhoneVerifyUiState(). The guards that read it therefore see
     * flags set through _screenState only once the combine has re-emitted.
     */
    val uiState = kotlinx.coroutines.flow.combine(
        sessionRepository.sessionFlow,
        _screenState,
        StateUpdateLambda<PhoneVerifyUiState>(3, 1)
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = PhoneVerifyUiState()
    )
    var oldPhone = ""
    var oldVerifyCode = ""
    /**
     * The pending fields hold the target of the action that confirming will apply: word type and
     * count, grade code and name, and the class id to leave. They start empty or 0 until their
     * setters run.
     */
    var pendingWordType = ""
    var pendingWordCount = 0
    var pendingGradeCode = ""
    var pendingGradeName = ""
    var pendingExitClassId = 0
    private fun clearPhone() {
        // Dropping the call while a task is running keeps one confirm tap from launching two
        // tasks.
        if (uiState.value.isProcessing) return
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(Dispatchers.IO, block = PhoneVerifyTask(this@PhoneVerifyViewModel, 1))
    }

    fun linkPhone() {
        if (uiState.value.isProcessing) return
        _screenState.update { it.copy(isProcessing = true) }

        viewModelScope.launch(Dispatchers.IO, block = PhoneVerifyTask(this@PhoneVerifyViewModel, 2))
    }

    /**
     * Uses its own isSendingCode flag, so an SMS send can start while a confirm is still
     * processing, and the reverse.
     */
    private fun sendSmsCode(purpose: String) {
        if (uiState.value.isSendingCode) return
        _screenState.update { it.copy(isSendingCode = true) }
        viewModelScope.launch(Dispatchers.IO, block = ViewModelCoroutine(this@PhoneVerifyViewModel, purpose, 3))
    }

    private fun verifyForExitClass() {
        if (uiState.value.isProcessing) return
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(Dispatchers.IO, block = PhoneVerifyTask(this@PhoneVerifyViewModel, 3))
    }

    private fun verifyForSetGrade() {
        if (uiState.value.isProcessing) return
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(Dispatchers.IO, block = PhoneVerifyTask(this@PhoneVerifyViewModel, 4))
    }

    private fun verifyForSetWordCount() {
        if (uiState.value.isProcessing) return
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(Dispatchers.IO, block = PhoneVerifyTask(this@PhoneVerifyViewModel, 5))
    }

    private fun verifyNewPhone() {
        if (uiState.value.isProcessing) return
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(Dispatchers.IO, block = PhoneVerifyTask(this@PhoneVerifyViewModel, 6))
    }

    private fun verifyOldPhone() {
        if (uiState.value.isProcessing) return
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(Dispatchers.IO, block = PhoneVerifyTask(this@PhoneVerifyViewModel, 7))
    }

    @JvmOverloads
    fun applyAccount(li: LoginInfo, mode: Int = 0) {
        viewModelScope.launch(block = ViewModelCoroutine(this@PhoneVerifyViewModel, li, 2, mode))
    }

    fun clearCode() {
        _screenState.update { it.copy(verifyCode = "") }
    }

    /**
     * Sets countDown to 0 and shows the countdown flag in one update, the same end state that
     * countDown() reaches after its last tick.
     */
    fun clearCountDown() {
        _screenState.update { it.copy(countDown = 0, showCountDown = true) }
    }

    fun clearInput() {
        _screenState.update { it.copy(inputNumber = "", verifyCode = "") }
    }

    /**
     * Decrements first and then checks. From 1 it goes to 0 and sets showCountDown; from 0 it goes
     * to -1 and still sets it.
     */
    fun countDown() {
        _screenState.update { it.copy(countDown = it.countDown - 1) }
        if (_screenState.value.countDown <= 0) {
            _screenState.update { it.copy(showCountDown = true) }
        }
    }

    fun getClassMatesAfterLogged() {
        viewModelScope.launch(Dispatchers.IO, block = ClassmateLookupTask(this@PhoneVerifyViewModel, ClassmateLookupTask.KIND_BY_PHONE))
    }

    fun getClassMatesByLogin() {
        viewModelScope.launch(Dispatchers.IO, block = ClassmateLookupTask(this@PhoneVerifyViewModel, ClassmateLookupTask.KIND_BY_LOGIN))
    }

    /**
     * A ConfirmClicked whose purpose matches none of the listed strings does nothing, because the
     * inner when has no else branch. "line_phone" launches on the main dispatcher, while the other
     * confirm paths go through methods that use IO.
     */
    fun onUserEvent(event: PhoneVerifyUserEvent) {
        when (event) {
            is PhoneNumberChanged -> _screenState.update {
                it.copy(
                    inputNumber = event.phoneNumber
                )
            }

            is VerifyCodeChanged -> _screenState.update {
                it.copy(
                    verifyCode = event.verifyCode
                )
            }

            is SendSmsClicked -> sendSmsCode(event.purpose)
            // 按确认时根据用途分发到对应的校验流程
            is ConfirmClicked -> when (event.purpose) {
                "Login" -> getClassMatesByLogin()
                "change_phone" -> verifyNewPhone()
                "verify_old_phone" -> verifyOldPhone()
                "clear_phone" -> clearPhone()
                "exit_class" -> verifyForExitClass()
                "set_grade_code" -> verifyForSetGrade()
                "set_word_count" -> verifyForSetWordCount()
                "line_phone" -> viewModelScope.launch(block = CoroutineTaskLambda(this@PhoneVerifyViewModel, 4))
            }
        }
    }

    /**
     * Runs in the caller's context; loadContent calls it on IO.
     */
    suspend fun readTips(tipsName: String) {
        val list = sessionRepository.loadWordList(tipsName)
        _screenState.update { it.copy(tips = list) }
    }

    fun setPendingGrade(gradeCode: String, gradeName: String) {
        this.pendingGradeCode = gradeCode
        this.pendingGradeName = gradeName
    }

    /** (Its JVM name differs from the property setter of pendingExitClassId.) */
    @JvmName("setPendingExitClass")
    fun setPendingExitClassId(classId: Int) {
        this.pendingExitClassId = classId
    }

    fun setPendingWordCount(wordType: String, count: Int) {
        this.pendingWordType = wordType
        this.pendingWordCount = count
    }

    fun setShowWarningWithLogin(shouldShowWarning: Boolean) {
        _screenState.update { it.copy(showWarningWithLogin = shouldShowWarning) }
    }

    fun setShowWarningWithoutLogin(shouldShowWarning: Boolean) {
        _screenState.update { it.copy(showWarningWithoutLogin = shouldShowWarning) }
    }

    /**
     * Splits accounts by whether code parses as an Int, then sorts the numeric group with
     * comparator 0 and puts it ahead of the rest, which are sorted with comparator 1. For codes
     * "12", "abc" and "3", the result is the sorted pair "12" and "3", then "abc". "-5" counts as
     * numeric. " 5" and "99999999999" go to the second group, because toIntOrNull neither trims
     * nor accepts values beyond Int range. An empty list returns empty.
     */
    fun sortLoginInfo(originList: List<LoginInfo>): List<LoginInfo> {
        val zlassMate = ArrayList<LoginInfo>()
        val thinkMate = ArrayList<LoginInfo>()
        for (each in originList) {
            if (each.code.toIntOrNull() != null) {
                zlassMate.add(each)
            } else {
                thinkMate.add(each)
            }
        }
        val pair = Pair(zlassMate, thinkMate)
        return pair.first.sortedWith(LoginInfoComparator(0)) + pair.second.sortedWith(LoginInfoComparator(1))
    }

    fun updateClassmates() {
        // Copies the session's current dailyWords once; later changes in sessionRepository do not
        // reach the screen state unless this is called again.
        _screenState.update { it.copy(dailyWords = sessionRepository.dailyWords) }
    }

    /** The phone-change page: its tips, and the accounts linked to the bound phone (PhoneVerifyClickAction kind 2). */
    fun loadContent(context: Context) {
        viewModelScope.launch(Dispatchers.IO) { readTips("TIPS_PHONE_CHANGE") }
        // The click action gets a fresh MutableState holding uiState's value at this moment, not
        // the live flow. It runs on the calling thread while readTips proceeds concurrently on IO.
        PhoneVerifyClickAction(2, this, mutableStateOf(uiState.value)).invoke()
    }

    /** The verify form's start: clears the inputs and records the action the code will confirm. */
    suspend fun prepare(
        purpose: String, classId: Int, wordCount: Int, wordType: String?, gradeCode: String?, gradeName: String?,
        phoneNumber: MutableState<String>, verifyCode: MutableState<String>
    ) {
        // Null word type or grade arguments reach the lambda as empty strings.
        SubmitPendingActionLambda(this, purpose, classId, wordCount, wordType.orEmpty(), gradeCode.orEmpty(), gradeName.orEmpty(), phoneNumber, verifyCode).invoke()
    }

    /** Verifying or clearing the bound phone starts from that phone's number. */
    fun onMessageChanged(purpose: String, state: PhoneVerifyUiState, phoneNumber: MutableState<String>) {
        // The bound phone is written both to the Compose field and, through PhoneNumberChanged, to
        // the screen state, so both show the same number.
        if ((purpose == "verify_old_phone" || purpose == "clear_phone") && state.phoneNumber.isNotBlank()) {
            phoneNumber.value = state.phoneNumber
            onUserEvent(PhoneNumberChanged(state.phoneNumber))
        }
    }

    /** The form's one-shot events: toasts and navigation (PhoneVerifyEventCollector). */
    suspend fun observeResult(
        context: Context, navController: NavController, purpose: MutableState<String>, buttonText: MutableState<String>,
        phoneNumber: MutableState<String>, verifyCode: MutableState<String>
    ) {
        // A SharedFlow never completes, so this suspends until the calling coroutine is cancelled.
        eventFlow.collect(PhoneVerifyEventCollector(context, navController, this, purpose, buttonText, phoneNumber, verifyCode))
    }

    /** One tick of the resend countdown: a second later, one less while it is above 0. */
    suspend fun onCountdownChanged(countDown: Int) {
        // Does at most one tick per call, so the countdown continues only if this is called again
        // with the updated value. A value of 0 or below returns at once without delay.
        if (countDown > 0) {
            delay(1000)
            countDown()
        }
    }

    /**
     * Shorthand that routes through onUserEvent, so the isSendingCode guard still applies.
     */
    fun sendCode(purpose: String) = onUserEvent(SendSmsClicked(purpose))

    /**
     * Shorthand that routes through onUserEvent, so an unknown purpose is ignored.
     */
    fun verify(purpose: String) = onUserEvent(ConfirmClicked(purpose))

    companion object {
        /** applyAccount modes, passed on as PhoneVerifyCollector's phase. */
        const val BINDPHONE = 1
        const val CHANGEPHONE = 2
    }
}
