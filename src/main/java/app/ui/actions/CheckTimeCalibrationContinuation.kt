/*
 * Suspend callable that runs the check-in view model's time calibration check.
 */
package app.ui.actions

import com.example.qiantu.checkin.CheckinViewModel

class CheckTimeCalibrationContinuation(
    private val viewModel: CheckinViewModel
) {
    suspend operator fun invoke() {
        viewModel.checkTimeCalibration()
    }
}
