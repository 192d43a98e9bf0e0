/*
 * Click handler that clears the phone-verify model's input and then opens the phone-verify route,
 * with a purpose and title chosen by variant: 0 links a phone, 1 verifies the old phone, and any
 * other value unlinks the phone and deletes the account.
 */
package app.profile.verify

import androidx.navigation.NavController
import app.ui.screens.PhoneVerifyRoute
import com.example.qiantu.profile.PhoneVerifyViewModel

class NavigateClickAction(
    val model: PhoneVerifyViewModel,
    val navController: NavController,
    val variant: Int
):()-> Unit{
    override fun invoke() {
        when(variant){
            0 -> {
                // Clearing happens before navigating so the next screen does not show leftover
                // input.
                model.clearInput()
                navController.navigate(
                    PhoneVerifyRoute.buildPhoneVerifyPath("line_phone", "关联手机号")
                )
            }
            1 -> {
                model.clearInput()
                navController.navigate(
                    PhoneVerifyRoute.buildPhoneVerifyPath("verify_old_phone", "验证原手机号")
                )
            }
            else -> {
                model.clearInput()
                navController.navigate(
                    PhoneVerifyRoute.buildPhoneVerifyPath("clear_phone", "取消关联并删除账号")
                )
            }
        }
    }
}
