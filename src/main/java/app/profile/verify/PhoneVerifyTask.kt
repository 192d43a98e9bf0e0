/*
 * Runs one phone-verified account action, picked by an integer kind, for the view model it wraps.
 * Each action reads the session token from the session repository and the typed number and code
 * from the view model's uiState, then calls the auth repository. It then updates the local session
 * or the account and emits either a success event or a toast, which carries a fixed message or the
 * exception text. The change-phone action needs an earlier old-phone run, because that run stores
 * oldPhone and oldVerifyCode on the view model.
 */
package app.profile.verify

import com.example.qiantu.models.LoginInfo
import com.example.qiantu.profile.PhoneVerifyViewModel
import app.profile.verify.PhoneVerifyUiEvent.ExitClassSuccess as ExitClassSuccessEvent
import app.profile.verify.PhoneVerifyUiEvent.GradeCodeSuccess as GradeSuccessEvent
import app.profile.verify.PhoneVerifyUiEvent.ShowToast as ErrorMessageEvent
import app.profile.verify.PhoneVerifyUiEvent.SwitchToChangePhonePurpose as OldPhoneVerifiedEvent
import app.profile.verify.PhoneVerifyUiEvent.WordCountSuccess as WordCountSuccessEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * 手机验证任务类，封装了手机验证相关的业务逻辑。
 */
class PhoneVerifyTask(
    private val viewModel: PhoneVerifyViewModel,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** The view model's launch block: 1 clear, 2 bind, 3 exit class, 4 grade, 5 word count, 6 new phone, 7 old phone. */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        1 -> clearPhoneBinding()
        2 -> bindPhone()
        3 -> exitClass()
        4 -> submitGradeSetting()
        5 -> submitWordSetting()
        6 -> changePhoneNumber()
        else -> verifyOldPhone()
    }

    /**
     * Reached through the else branch, so any kind outside 1 to 6 lands here, not only 7.
     */
    suspend fun verifyOldPhone() {
        try {
            val session = viewModel.sessionRepository.sessionFlow.first()
            val verifyed = viewModel.authRepository.verifyOldPhone(session.token, viewModel.uiState.value.inputNumber, viewModel.uiState.value.verifyCode)
            if(verifyed) {
                // These stored values are what changePhoneNumber later sends as the old pair.
                // Skipping this step would make a kind 6 run send whatever those fields held
                // before.
                viewModel.oldPhone = viewModel.uiState.value.inputNumber
                viewModel.oldVerifyCode = viewModel.uiState.value.verifyCode
                viewModel._eventFlow.emit(OldPhoneVerifiedEvent)
            } else {
                viewModel._eventFlow.emit(ErrorMessageEvent("验证旧手机号失败"))
            }

        } catch (e: Exception) {
            // e.message.toString() gives the text "null" when the exception has no message, so the
            // toast still shows something.
            viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
        } finally {
            resetScreenState()
        }
    }
    suspend fun exitClass() {
        try {
            val session = viewModel.sessionRepository.sessionFlow.first()
            // The class to leave comes from pendingExitClassId on the view model, so it has to be
            // set before this task is launched.
            val success = viewModel.authRepository.exitClassWithVerify(
                session.token,
                viewModel.pendingExitClassId,
                viewModel.uiState.value.inputNumber,
                viewModel.uiState.value.verifyCode
            )

            if (success) {
                viewModel._eventFlow.emit(ExitClassSuccessEvent)
            } else {
                viewModel._eventFlow.emit(ErrorMessageEvent("验证失败，无法退出班级"))
            }
        } catch (e: Exception) {
            viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
        } finally {
            resetScreenState()
        }
    }

    suspend fun bindPhone() {
        try {
            val session = viewModel.sessionRepository.sessionFlow.first()
            // Only an exception from linkPhone keeps the login below from running, since nothing
            // here checks a result.
            viewModel.authRepository.linkPhone(session.token, viewModel.uiState.value.inputNumber, viewModel.uiState.value.verifyCode)
            // collect suspends until the login flow completes, so the finally reset waits for it.
            // Each LoginInfo emitted is applied with the BINDPHONE mode.
            viewModel.sessionRepository.loginByPhoneFlow(viewModel.uiState.value.inputNumber).collect { info ->
                viewModel.applyAccount(info, PhoneVerifyViewModel.BINDPHONE)}

        } catch (e: Exception){
            viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
        } finally {
            resetScreenState()
        }
    }

    suspend fun clearPhoneBinding() {
        try {
            val session = viewModel.sessionRepository.sessionFlow.first()
            viewModel.authRepository.clearPhone(session.token, viewModel.uiState.value.inputNumber, viewModel.uiState.value.verifyCode)
            // Once the server call returns, the account is replaced with a default LoginInfo,
            // dropping the bound login locally.
            viewModel.applyAccount(LoginInfo())

        } catch (e: Exception) {
            viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
        } finally {
            resetScreenState()
        }
    }

    /**
     * Sits outside try/finally, so it never emits a toast and never resets the screen state.
     */
    suspend fun startPhoneChangeTips() {
        viewModel.clearCode()
        viewModel.readTips("TIPS_PHONE_CHANGE")
    }


    suspend fun changePhoneNumber() {
        try {
            val session = viewModel.sessionRepository.sessionFlow.first()
            // Sends the old number and code stored by verifyOldPhone together with the new number
            // and code now typed in.
            val newNumberVerifyed = viewModel.authRepository.changePhoneNumber(session.token, viewModel.oldPhone, viewModel.oldVerifyCode, viewModel.uiState.value.inputNumber, viewModel.uiState.value.verifyCode)
            if(newNumberVerifyed) {
                viewModel.sessionRepository.loginByPhoneFlow(viewModel.uiState.value.inputNumber).collect { info ->
                    viewModel.applyAccount(info, PhoneVerifyViewModel.CHANGEPHONE)
                }
            } else {
                viewModel._eventFlow.emit(ErrorMessageEvent("验证新手机号失败"))
            }
        } catch (e: Exception) {
            viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
        } finally {
            resetScreenState()
        }
    }

    suspend fun submitWordSetting() {
        try {
            val session = viewModel.sessionRepository.sessionFlow.first()
            // The token is passed last here, unlike the other calls. The local count below is
            // saved only if this call returns without throwing.
            viewModel.authRepository.setWordPerDay(
                viewModel.pendingWordType,
                viewModel.pendingWordCount,
                viewModel.uiState.value.inputNumber,
                viewModel.uiState.value.verifyCode,
                session.token
            )
            // Only the exact type "PX" updates the PX count. Every other type value updates the KB
            // count.
            if (viewModel.pendingWordType == "PX") {
                viewModel.sessionRepository.setPxWordsPerDay(viewModel.pendingWordCount)
            } else {
                viewModel.sessionRepository.setKbWordsPerDay(viewModel.pendingWordCount)
            }
            viewModel._eventFlow.emit(WordCountSuccessEvent)
        } catch (e: Exception) {
            viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
        } finally {
            resetScreenState()
        }
    }

    suspend fun submitGradeSetting() {
        try {

            val session = viewModel.sessionRepository.sessionFlow.first()
            // The grade code goes to the server, while only the grade name is stored in the
            // session. Both are read from the view model's pending fields.
            viewModel.authRepository.setStudentGradeCode(session.token, viewModel.pendingGradeCode)
            viewModel.sessionRepository.setGradeName(viewModel.pendingGradeName)
            viewModel._eventFlow.emit(GradeSuccessEvent)
        } catch (e: Exception) {
            viewModel._eventFlow.emit(ErrorMessageEvent(e.message.toString()))
        } finally {
            resetScreenState()
        }
    }

    /**
     * Runs from every finally block, so showWarningWithLogin and isProcessing are cleared after
     * success, a failure result or an exception alike.
     */
    private fun resetScreenState() {
        // update applies the copy to the current value of the state flow, so other screen fields
        // keep their values.
        viewModel._screenState.update {
            it.copy(showWarningWithLogin = false, isProcessing = false)
        }
    }

}
