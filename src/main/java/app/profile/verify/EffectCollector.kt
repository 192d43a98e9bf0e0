/*
 * Turns one-shot UI events into toasts and navigation for three screens, and mode decides how each
 * incoming value is cast: 0 for name-change events, 1 for class-management events and any other
 * value for phone-verify events. A value whose type does not match the mode fails the cast with a
 * ClassCastException.
 */
package app.profile.verify

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import app.ui.screens.PhoneVerifyRoute
import app.ui.screens.ProfileRoute
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(
    private val context:Context,
    private val navController: NavController,
    private val mode:Int
    ):FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when(mode){
            0 -> when (val t = value as ChangeNameUiEvent) {
                is ChangeNameUiEvent.ShowToast -> Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                ChangeNameUiEvent.navigateBack -> {
                    val route = ProfileRoute.PROFILE_ICON.route
                    // The profile icon route stays on the stack (inclusive false), and
                    // launchSingleTop stops a second copy from being pushed if it is already on
                    // top.
                    navController.popBackStack(route, false)
                    navController.navigate(route) {
                        launchSingleTop = true
                    }
                }
            }
            1 -> when (val t = value as ClassManagementEvent) {
                is ClassManagementEvent.ShowToast -> Toast.makeText(context,t.message, Toast.LENGTH_LONG).show()
                is ClassManagementEvent.NavigateToVerifyPhone -> {
                    val purpose = "exit_class"
                    // 确认退班前，需要用户先验证手机号；
                    val title = "确认退出：${t.className}"
                    // The class name goes into the screen title, and the class id is passed so
                    // verification can act on that class.
                    navController.navigate(PhoneVerifyRoute.buildPhoneVerifyPath(purpose, title, t.classId))
                }
            }
            else -> {
                // Only ShowToast and NavigateToAccountSelect act here; every other phone-verify
                // event is ignored.
                when(val t = value as PhoneVerifyUiEvent){
                    is PhoneVerifyUiEvent.ShowToast -> Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                    is PhoneVerifyUiEvent.NavigateToAccountSelect -> {
                        navController.navigate("account_select")
                    }
                    else -> {}
                }
            }
        }
    }
}
