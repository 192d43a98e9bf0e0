package app.profile.verify

import com.example.qiantu.profile.PhoneVerifyViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Fetches the account list associated with a phone number and surfaces it
 * to the account picker. Two entry points share this file:
 *
 * - [KIND_BY_PHONE]: looks up by the stored session.
 * - [KIND_BY_LOGIN]: looks up by the entered phone number and verify code.
 *
 * @property kind one of [KIND_BY_PHONE] / [KIND_BY_LOGIN]
 * @property model the verify view model whose state + repos drive the lookup
 */
internal class ClassmateLookupTask(
    private val model: PhoneVerifyViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Any kind other than KIND_BY_PHONE, including unknown values, takes the login lookup.
        when (kind) {
            KIND_BY_PHONE -> lookupByPhone()
            else -> lookupByLogin()
        }
    }

    private suspend fun lookupByPhone() {
        try {
            val session = model.sessionRepository.sessionFlow.first()
            val logins = model.sortLoginInfo(
                model.authRepository.getClassmatesByPhone(session.token)
            )
            when {
                // The picker is shown only for two or more accounts; a single one means there is
                // nothing to switch to.
                logins.size == 1 -> {
                    model._eventFlow.emit(
                        PhoneVerifyUiEvent.ShowToast("该手机号仅关联这一个账号，无需切换")
                    )
                }
                logins.isEmpty() -> {
                    model._eventFlow.emit(PhoneVerifyUiEvent.ShowToast("该手机号未关联帐号"))
                }
                else -> {
                    // The list is stored and put into screen state before AccountSelectEvent is
                    // emitted, so the picker opens with it already set.
                    model.sessionRepository.setClassmateList(logins)
                    model._screenState.update { it.copy(classmates = logins) }
                    model._eventFlow.emit(PhoneVerifyUiEvent.NavigateToAccountSelect)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception becomes a toast; a null message shows as the text "null".
            model._eventFlow.emit(PhoneVerifyUiEvent.ShowToast(e.message.toString()))
        }
    }

    private suspend fun lookupByLogin() {
        try {
            // The number and code are read from the UI state at call time.
            val logins = model.sortLoginInfo(
                model.authRepository.getClassmatesByLogin(
                    model.uiState.value.inputNumber,
                    model.uiState.value.verifyCode
                )
            )
            when {
                // With exactly one account there is nothing to pick, so it is applied directly
                // instead of showing a toast as the phone lookup does.
                logins.size == 1 -> model.applyAccount(logins[0])
                logins.isEmpty() -> {
                    model._eventFlow.emit(PhoneVerifyUiEvent.ShowToast("该手机号未关联帐号"))
                }
                else -> {
                    model.sessionRepository.setClassmateList(logins)
                    model._screenState.update { it.copy(classmates = logins) }
                    model._eventFlow.emit(PhoneVerifyUiEvent.NavigateToAccountSelect)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            model._eventFlow.emit(PhoneVerifyUiEvent.ShowToast(e.message.toString()))
        }
    }

    companion object {
        /** Looks up by the stored session. */
        const val KIND_BY_PHONE: Int = 0

        /** Looks up by the entered phone number and verify code. */
        const val KIND_BY_LOGIN: Int = 1
    }
}
