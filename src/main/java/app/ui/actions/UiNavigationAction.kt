/*
 * Turns a button id into a click handler. On each invoke it reads the current value of the shared
 * MutableState, casts it to the state type expected for that id, and navigates only when a check
 * on that state passes. Id 0 expects CheckinUiState and every other id expects PhoneVerifyUiState,
 * so a value of any other type makes the cast throw ClassCastException.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.profile.verify.PhoneVerifyUiState

/**
 * 按 buttonId 分发的点击动作：当前状态满足条件时导航到对应页面。
 */
class UiNavigationAction(
    private val navController: NavController,
    private val uiStateDelegate: MutableState<Any>,
    private val buttonId: Int
) : () -> Unit {

    override fun invoke() {
        when (buttonId) {
            0 ->{
                val videoUrl = (uiStateDelegate.value as CheckinUiState).videoUrl
                if (videoUrl.isNotBlank()) {
                    // Uri.encode keeps slashes and other reserved characters in the URL inside the
                    // single route argument.
                    navController.navigate("video_play/${android.net.Uri.encode(videoUrl)}")
                }
            }

            1->{
                val state = (uiStateDelegate.value as PhoneVerifyUiState)
                if (state.phoneNumber.isNotBlank()) {
                    navController.navigate("class_management")
                }

            }

            2 ->{
                val state = uiStateDelegate.value as PhoneVerifyUiState
                // Levels 0 and 1 go to daily_word_count; at level 2 or higher the click does
                // nothing.
                if ( state.maxTeacherLevel<2 ) {
                    navController.navigate("daily_word_count")
                    return
                }
            }
            else ->{
                val state = uiStateDelegate.value as PhoneVerifyUiState
                // Every id other than 0, 1 or 2 lands here and navigates only when maxTeacherLevel
                // is exactly 0.
                if ( state.maxTeacherLevel == 0 ) {
                     navController.navigate("upload_set")
                    return
                }
            }
        }
    }
}
