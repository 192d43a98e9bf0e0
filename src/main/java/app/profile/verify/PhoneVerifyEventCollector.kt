/*
 * Turns each PhoneVerifyUiEvent into a side effect on the UI: navigation, a toast, or a reset of
 * the form. The three success events, for exiting a class, word count and grade, follow one
 * pattern. Each shows a toast, sets a boolean flag under its own key on the previous back stack
 * entry's savedStateHandle, then pops back so that entry can read the flag. Switching to the
 * change-phone purpose changes the caller's MutableState holders and the view model together, so
 * the typed text and the view model's input are cleared at the same time.
 */
package app.profile.verify

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation.Routes
import com.example.qiantu.profile.PhoneVerifyViewModel
import kotlinx.coroutines.flow.FlowCollector

class PhoneVerifyEventCollector(
    private val context: Context,
    private val navController: NavController,
    private val model: PhoneVerifyViewModel,
    private val purposeState: MutableState<String>,
    private val buttonTextState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val codeState: MutableState<String>
): FlowCollector<PhoneVerifyUiEvent> {

    override suspend fun emit(value: PhoneVerifyUiEvent) {
        when (val event = value) {
            PhoneVerifyUiEvent.NavigateToCardExpired -> {
                // NavigateToCardExpired and NavigateToHome both lead to phone_change_screen, first
                // popping back to an existing entry of that route.
                navController.navigate("phone_change_screen") {
                    popUpTo("phone_change_screen")
                }

            }
            PhoneVerifyUiEvent.NavigateToHome -> navController.navigate("phone_change_screen") {
                popUpTo("phone_change_screen")
            }

            PhoneVerifyUiEvent.NavigateToAccountSelect -> {
                navController.navigate("account_select")

            }

            is PhoneVerifyUiEvent.ExitClassSuccess -> {
                Toast.makeText(context, "验证成功，已退出班级", Toast.LENGTH_SHORT).show()
                // The flag goes to the page below (the one this check returns to), written
                // before popBackStack while it is still the previous entry.
                navController.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("exit_class_success", true)
                navController.popBackStack()
            }
            is PhoneVerifyUiEvent.WordCountSuccess -> {
                Toast.makeText(context, "验证成功，已修改每日单词数", Toast.LENGTH_SHORT).show()
                navController.previousBackStackEntry?.savedStateHandle?.set("word_count_success", true)
                navController.popBackStack()
            }
            is PhoneVerifyUiEvent.GradeCodeSuccess -> {
                Toast.makeText(context, "验证成功，已修改年级设置", Toast.LENGTH_SHORT).show()
                navController.previousBackStackEntry?.savedStateHandle?.set("grade_code_success", true)
                navController.popBackStack()
            }
            is PhoneVerifyUiEvent.ShowToast -> {
                Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
            }

            is PhoneVerifyUiEvent.SwitchToChangePhonePurpose -> {
                // Reuses the current screen to verify the new number instead of navigating away.
                // The purpose and button label change, the countdown stops, and both typed fields
                // are emptied.
                purposeState.value = "change_phone"
                buttonTextState.value = "验证新手机号"
                model.clearCountDown()
                model.clearInput()
                phoneState.value = ""
                codeState.value = ""
            }
            is PhoneVerifyUiEvent.NavigateToShowStudentCard -> {
                // The second navigate pops everything up to and including the "Root" route before
                // pushing PROFILE_ICON again.
                navController.navigate(Routes.PROFILE_ICON)
                navController.navigate(Routes.PROFILE_ICON){
                    popUpTo("Root"){inclusive=true}
                }
            }

        }
    }
}
