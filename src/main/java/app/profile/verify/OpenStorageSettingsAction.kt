/*
 * Click action that opens the alterUrl of the UI state through AudioPlayer.openUrl, reading the
 * state at click time.
 */
package app.profile.verify

import android.content.Context
import app.playback.AudioPlayer
import compose.MutableState

class OpenStorageSettingsAction(private val context: Context, private val vmUiState: MutableState<VmUiState>, private val branch: Int) : () -> Unit {
    override fun invoke() {
        AudioPlayer.openUrl(context, vmUiState.value.alterUrl)
    }
}
