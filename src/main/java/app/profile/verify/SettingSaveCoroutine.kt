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
        // launch returns at once. The local value below is set only after the
        // repository write finishes.
        viewModel.sessionRepository.applicationScope.launch(Dispatchers.IO) {
            try {
                viewModel.sessionRepository.updateAttendance(isAttend)
                // The UI state changes once the stored value has been written.
                viewModel._isAttend.value = isAttend
            } catch (e: Exception) {
                Log.e("AttendOrderVM", "Error saving AttendOrder setting", e)
                viewModel._errorMessage.value = e.message ?: "保存失败"
            }
        }
    }

    /**
     * Same order as setIsAttend: start the write on IO, then set the local value once it is written.
     */
    private fun setIsUpladOn(viewModel: SetUploadMediaViewModel, isUpladOn: Boolean) {
        viewModel.sessionRepository.applicationScope.launch(Dispatchers.IO) {
            try {
                viewModel.sessionRepository.updateUploadEnabled(isUpladOn)
                viewModel._isUpladOn.value = isUpladOn
            } catch (e: Exception) {
                Log.e("RefrashTaskViewModel", "Error saving upload setting", e)
                viewModel._errorMessage.value = e.message ?: "保存失败"
            }
        }
    }
}
