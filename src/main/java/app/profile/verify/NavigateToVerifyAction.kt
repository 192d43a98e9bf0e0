/*
 * Stores the arguments for the phone verification form so they can be passed around as a plain
 * @Composable () -> Unit. Invoking it renders ScreenHelpers.showPhoneVerifyForm with every stored
 * field, in constructor order.
 */
package app.profile.verify

import androidx.compose.runtime.Composable
import app.screens.ScreenHelpers

class NavigateToVerifyAction(
    private val purposeOrigin: String,
    private val buttonTextOrigin: String,
    private val classIdOrigin: Int,
    private val classNameOrigin: String,
    private val gradeOrigin: Int,
    private val phoneOrigin: String,
    private val codeOrigin: String,
    private val navController: androidx.navigation.NavController
):@Composable () -> Unit {

    @Composable
    override fun invoke() {
        ScreenHelpers.showPhoneVerifyForm(purposeOrigin,buttonTextOrigin,classIdOrigin,classNameOrigin,gradeOrigin,phoneOrigin,codeOrigin,navController)
    }

}
