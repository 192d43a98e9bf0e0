package app.profile.verify

import android.content.Context
import app.playback.AudioPlayer
import app.ui.actions.StateSetterCallback
import compose.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Two unrelated callbacks share this class. The branch picks one, and only the fields given by the
 * matching constructor are set.
 */
class PermissionResultLambda private constructor(
    private val branch: Int,
    private val context: Any? = null,
    private val scope: Any? = null,
    private val vmUiState: Any? = null,
    private val uiState: Any? = null,
    private val allItems: Any? = null,
    private val readLogs: Any? = null,
    private val selectedItem: Any? = null,
    private val playerController: Any? = null
) : (Any?) -> Unit {
    constructor(
        context: Context,
        scope: CoroutineScope,
        vmUiState: MutableState<VmUiState>,
        uiState: MutableState<Any?>
    ) : this(0, context = context, scope = scope, vmUiState = vmUiState, uiState = uiState)

    /**
     * The argument must be a Boolean permission grant, where false writes DownloadFailed instead
     * of starting the download (branch 1, a list builder, is in PermissionResultLambda.lib.kt). A
     * wrong type throws ClassCastException.
     */
    override fun invoke(isGranted: Any?) {
        when (branch) {
            else -> if (isGranted as Boolean) AudioPlayer.startDownload(
                context as Context,
                (vmUiState as MutableState<*>).value as VmUiState,
                scope as CoroutineScope,
                StateSetterCallback(uiState as MutableState<Any?>, 3)
            ) else (uiState as MutableState<Any?>).value = DownloadFailed("存储权限被拒绝")
        }
    }
}
