package app.profile.verify

import android.util.Log
import com.example.qiantu.profile.SetAttendOrderViewModel
import com.example.qiantu.profile.SetUploadMediaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingSaveCoroutine(val target: Any, val enabled: Boolean, val kind: Int) : suspend (CoroutineScope) -> Unit {

    /** The view model's launch block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * kind picks the setting to save (the library kind is in SettingSaveCoroutine.lib.kt).
     */
    fun run() {
        when (kind) {
            0 -> setIsAttend(target as SetAttendOrderViewModel, enabled)
            1 -> setIsUpladOn(target as SetUploadMediaViewModel, enabled)
        }
    }

    private fun setIsAttend(viewModel: SetAttendOrderViewModel, isAttend: Boolean) {
        try {
            // launch returns at once. The local value below is set without waiting for the
            // repository write to finish.
            viewModel.sessionRepository.applicationScope.launch(Dispatchers.IO) {
                viewModel.sessionRepository.updateAttendance(isAttend)
            }
            // The UI state changes right away, even though the stored value may not be written
            // yet.
            viewModel._isAttend.value = isAttend
        } catch (e: Exception) {
            Log.e("AttendOrderVM", "Error saving AttendOrder setting", e)
            viewModel._errorMessage.value = e.message ?: "保存失败"
        }
    }

    /**
     * Same order as setIsAttend: start the write on IO, then set the local value at once.
     */
    private fun setIsUpladOn(viewModel: SetUploadMediaViewModel, isUpladOn: Boolean) {
        try {
            viewModel.sessionRepository.applicationScope.launch(Dispatchers.IO) {
                viewModel.sessionRepository.updateUploadEnabled(isUpladOn)
            }
            viewModel._isUpladOn.value = isUpladOn
        } catch (e: Exception) {
            Log.e("RefrashTaskViewModel", "Error saving upload setting", e)
            viewModel._errorMessage.value = e.message ?: "保存失败"
        }
    }
}
