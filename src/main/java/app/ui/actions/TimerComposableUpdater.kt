/*
 * Composable callable that shows AudioPlayer's countdown with the given number, enabled flag and
 * end callback.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.playback.AudioPlayer

class TimerComposableUpdater(
    private val intArg: Int,
    private val enabled: Boolean,
    private val onTimerEnd: () -> Unit
) {
    @Composable
    operator fun invoke() {
        AudioPlayer.TimerCountdown(intArg, enabled, onTimerEnd)
    }
}
