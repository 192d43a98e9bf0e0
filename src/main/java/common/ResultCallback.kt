package common

import androidx.activity.result.ActivityResultCallback
import app.audio2.MicPermissionHelper

/**
 * The result of the microphone permission request MainActivity registers (kind 1): a permission
 * refused sets the denied flag, which shows the permission tip.
 */
class ResultCallback(private val kind: Int, private val owner: Any?) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.values.any { !it }) MicPermissionHelper.deniedState.value = true
    }
}
