/*
 * Suspend callable that runs the check-in view model's crash-log check and upload.
 */
package app.ui.actions

import com.example.qiantu.checkin.CheckinViewModel

class CheckCrashLogsContinuation(
    private val viewModel: CheckinViewModel
) {
    suspend operator fun invoke() {
        viewModel.checkAndUploadCrashLogs()
    }
}
