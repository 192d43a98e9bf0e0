/*
 * Stores a callback argument into one shared state holder, cast by branch to a download state, a
 * trimmed string, a list or a video's url.
 */
package app.ui.actions

import app.profile.verify.DownloadState
import com.example.qiantu.models.VideoInfo
import Q.d0_2

class StateSetterCallback(
    val stateHolder: d0_2<Any?>,
    val branch: Int,
) : Function1<Any?, Unit> {

    override fun invoke(items: Any?) {
        when (branch) {
            6 -> {
                stateHolder.value = items as DownloadState
            }
            5 -> {
                stateHolder.value = items as DownloadState
            }
            4 -> {
                stateHolder.value = items as DownloadState
            }
            3 -> {
                stateHolder.value = items as DownloadState
            }
            2 -> {
                // Strings over 12 characters keep only their first 12, so a 15-character code
                // stores 12; shorter ones are stored unchanged.
                val code = items as String
                stateHolder.value = if (code.length > 12) code.take(12) else code
            }
            1 -> {
                val list = items as List<*>
                stateHolder.value = list
            }
            0 -> {
                val list = items as List<*>
                stateHolder.value = list
            }
            else -> {
                // Any branch other than 0 to 6 expects a VideoInfo; a null url leaves the holder
                // unchanged.
                val video = items as VideoInfo
                video.url?.let { url -> stateHolder.value = url }
            }
        }
    }
}
