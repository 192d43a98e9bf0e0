/*
 * Maps one button kind to a call on PhoneVerifyViewModel. How purposeState is read depends on the
 * kind. For 0 and 1 its value must be a String purpose, which is wrapped in SendSmsClicked or
 * ConfirmClicked. For 2 and every other kind it must be a PhoneVerifyUiState, and a value of the
 * wrong type throws ClassCastException on click.
 */
package app.profile.verify

import androidx.compose.runtime.MutableState
import com.example.qiantu.profile.PhoneVerifyViewModel

class PhoneVerifyClickAction(
    private val actionKind: Int, // 0: 发送验证码, 1: 确认, 2: 加载同班同学, 3: 显示警告
    private val model: PhoneVerifyViewModel,
    private val purposeState: MutableState<*>
): () -> Unit {
    override fun invoke() {

        when(actionKind) {
            0 ->
            {
                val purpose = purposeState.value as String
                model.onUserEvent(SendSmsClicked(purpose))
            }
            1 ->
            {
                val purpose = purposeState.value as String
                model.onUserEvent(ConfirmClicked(purpose))
            }
            2 ->
            {
                val state = purposeState.value as PhoneVerifyUiState
                // Kind 2 does nothing while the phone number is blank.
                if(state.phoneNumber.isNotBlank())
                    model.getClassMatesAfterLogged()
            }
            else ->
            {
                // Kinds 3 and above choose the warning by phone presence: a blank phone gives the
                // without-login warning, and any other phone gives the with-login one.
                val state = purposeState.value as PhoneVerifyUiState
                if(state.phoneNumber.isBlank())
                    model.setShowWarningWithoutLogin(true)
                else
                    model.setShowWarningWithLogin(true)
            }
        }
    }
}
