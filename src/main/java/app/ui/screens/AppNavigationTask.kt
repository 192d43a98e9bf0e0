/*
 * Reads or saves the privacy consent flag through viewModel.ds and mirrors it into
 * _privacyConsentAgreed, forwards session updates to a ViewModelCollector, or clears the
 * user-switched flag after a pause. Which branch runs depends only on mode.
 */
package app.ui.screens

import android.util.Log
import app.audio.ViewModelCollector
import com.example.qiantu.AppNavigationViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Runs one of the navigation view model's background jobs, selected by mode
internal class AppNavigationTask(private val mode: Int, private val viewModel: AppNavigationViewModel){
    suspend fun run() {
        when (mode) {
            0 -> {
                try {
                    val agreed = viewModel.ds.getValue("privacy_consent_agreed", 0, false)
                    viewModel._privacyConsentAgreed.value = agreed
                } catch (e: Exception) {
                    Log.e("AppNavigationVM", "读取隐私协议状态失败: ${e.message}")
                    // A failed read counts as not agreed, so the consent flow is shown rather than
                    // skipped.
                    viewModel._privacyConsentAgreed.value = false
                }
            }

            1 -> {
                viewModel.sessionRepository.sessionFlow.collect(ViewModelCollector(1,viewModel))
            }

            2 -> {
                try {
                    viewModel.ds.setValue("privacy_consent_agreed", 0, true)
                    viewModel._privacyConsentAgreed.value = true
                } catch (e: Exception) {
                    // On a failed save the in-memory flag keeps its old value.
                    Log.e("AppNavigationVM", "保存隐私协议同意状态失败: ${e.message}")
                }
            }

            else -> {
                // Mode 3, and any other unmatched mode, land here. NavigationStateCombiner
                // launches mode 3 when it routes to checkin.
                delay(3000)
                viewModel._isUserSwitched.update { false }
            }
        }
    }
}
