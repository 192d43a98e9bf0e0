package app.profile.verify

import activity.ActivityLauncher
import android.content.Context
import app.playback.AudioPlayer
import app.ui.actions.StateSetterCallback
import compose.MutableState
import app.audio.CoroutineBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import options.LaunchOptions
import shared.SharedState
import source.StateSource
import tasks.TaskBlock
import tasks.TaskTarget

/**
 * Branches 0 to 2 need the context constructor, and branch 3 needs the task one. The other
 * constructor's fields stay null, so the !! calls throw on a mismatched branch.
 */
class StoragePermissionCoroutine private constructor(
    private val branch: Int,
    private var receiver: Any?,
    private val launcher: ActivityLauncher?,
    private val scope: CoroutineScope?,
    private val vmUiState: MutableState<VmUiState>?,
    private val uiState: MutableState<Any?>?,
    private val sharedState: SharedState?,
    private val stateSource: StateSource?,
    private val launchOptions: LaunchOptions?,
    private val taskTarget: TaskTarget?
) {
    constructor(
        context: Context,
        launcher: ActivityLauncher,
        scope: CoroutineScope,
        vmUiState: MutableState<VmUiState>,
        uiState: MutableState<Any?>,
        branch: Int
    ) : this(branch, context, launcher, scope, vmUiState, uiState, null, null, null, null)

    constructor(
        sharedState: SharedState,
        stateSource: StateSource,
        launchOptions: LaunchOptions,
        taskTarget: TaskTarget
    ) : this(3, null, null, null, null, null, sharedState, stateSource, launchOptions, taskTarget)

    /**
     * If the permission check fails, the download is not started and nothing further is reported
     * here.
     */
    suspend fun run(coroutineScope: CoroutineScope): Any {
        when (branch) {
            0 -> {
                val context = receiver as Context
                // Branch 0 also needs the state to be initialized. Because && short-circuits,
                // checkStoragePermission is not called before that.
                if (vmUiState!!.value.isInitialized && AudioPlayer.checkStoragePermission(context, launcher!!)) {
                    val value = vmUiState.value
                    // The branches differ only in the code given to StateSetterCallback: 4, 5 or
                    // 6.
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
            else -> {
                // Starts two jobs on the receiving scope; the second job is the result
                coroutineScope.launch(block = CoroutineBlock(sharedState, stateSource, launchOptions, null, 1))
                return coroutineScope.launch(block = TaskBlock(sharedState, taskTarget, null, 4))
            }
        }
        // Branches 0 to 2 return Unit whether or not a download began. Only the last branch
        // returns a Job.
        return Unit
    }
}
