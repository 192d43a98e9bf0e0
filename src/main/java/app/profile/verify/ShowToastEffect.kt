/*
 * Events the phone-verify screen may emit: a toast, or one of several navigation or success
 * signals, of which EffectCollector handles only two.
 */
package app.profile.verify

sealed class PhoneVerifyUiEvent {
    data class ShowToast(val message: String) : PhoneVerifyUiEvent()
    object NavigateToAccountSelect : PhoneVerifyUiEvent()
    object NavigateToHome : PhoneVerifyUiEvent()
    object NavigateToCardExpired : PhoneVerifyUiEvent()
    object NavigateToShowStudentCard : PhoneVerifyUiEvent()
    object SwitchToChangePhonePurpose : PhoneVerifyUiEvent()
    object ExitClassSuccess : PhoneVerifyUiEvent()
    object WordCountSuccess : PhoneVerifyUiEvent()
    object GradeCodeSuccess : PhoneVerifyUiEvent()
}
