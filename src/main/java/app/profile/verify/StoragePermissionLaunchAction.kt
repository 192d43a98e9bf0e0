/*
 * Click action that runs the storage check and download by launching a StoragePermissionCoroutine
 * in the given scope. It returns at once.
 */
package app.profile.verify

import activity.ActivityLauncher
import android.content.Context
import compose.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StoragePermissionLaunchAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val launcher: ActivityLauncher,
    private val vmUiState: MutableState<VmUiState>,
    private val uiState: MutableState<Any?>,
    private val branch: Int
) : () -> Unit {
    override fun invoke() {
        // Branch 0 maps to coroutine branch 1 and any other value maps to 2. Neither requires
        // isInitialized.
        val action = StoragePermissionCoroutine(context, launcher, scope, vmUiState, uiState, if (branch == 0) 1 else 2)
        scope.launch {
            action.run(this)
        }
    }
}
