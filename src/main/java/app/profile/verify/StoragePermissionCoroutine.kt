/*
 * Guards a download behind a storage-permission check. When AudioPlayer.checkStoragePermission
 * passes for the context and launcher, AudioPlayer.startDownload receives the current VmUiState
 * and a StateSetterCallback that writes into uiState. The branch decides whether the state must
 * also be initialized, and which number the callback gets. StoragePermissionLaunchAction builds
 * this class with branch 1 or 2 and launches run in its scope.
 */
package app.profile.verify

import activity.ActivityLauncher
import android.content.Context
import app.playback.AudioPlayer
import app.ui.actions.StateSetterCallback
import compose.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Branches 0 to 2: the storage check, then the download (branch 3, a library task, is in
 * StoragePermissionCoroutine.lib.kt).
 */
class StoragePermissionCoroutine private constructor(
    private val branch: Int,
    private var receiver: Any?,
    private val launcher: ActivityLauncher?,
    private val scope: CoroutineScope?,
    private val vmUiState: MutableState<VmUiState>?,
    private val uiState: MutableState<Any?>?,
) {
    /**
     * Public constructor with every dependency non-null. The context is stored as receiver and
     * cast back in run.
     */
    constructor(
        context: Context,
        launcher: ActivityLauncher,
        scope: CoroutineScope,
        vmUiState: MutableState<VmUiState>,
        uiState: MutableState<Any?>,
        branch: Int
    ) : this(branch, context, launcher, scope, vmUiState, uiState)

    suspend fun run(coroutineScope: CoroutineScope): Any {
        when (branch) {
            0 -> {
                val context = receiver as Context
                // && short-circuits, so for uninitialized state checkStoragePermission is never
                // called and nothing starts.
                if (vmUiState!!.value.isInitialized && AudioPlayer.checkStoragePermission(context, launcher!!)) {
                    val value = vmUiState.value
                    // The download uses the stored scope, not the coroutineScope passed to run.
                    // Each branch hands its own number to the callback: 4, 5 or 6. If the check
                    // fails, uiState is left untouched.
                    AudioPlayer.startDownload(context, value, scope!!, StateSetterCallback(uiState!!, 4))
                }
            }
            1 -> {
                val context = receiver as Context
                if (AudioPlayer.checkStoragePermission(context, launcher!!)) {
                    val value = vmUiState!!.value
                    AudioPlayer.startDownload(context, value, scope!!, StateSetterCallback(uiState!!, 5))
                }
            }
            2 -> {
                val context = receiver as Context
                if (AudioPlayer.checkStoragePermission(context, launcher!!)) {
                    val value = vmUiState!!.value
                    AudioPlayer.startDownload(context, value, scope!!, StateSetterCallback(uiState!!, 6))
                }
            }
        }
        // Branches 0 to 2 return Unit whether or not a download began.
        return Unit
    }
}
