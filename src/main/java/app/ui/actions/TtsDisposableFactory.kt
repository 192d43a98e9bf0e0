/*
 * Disposable-effect factory that ignores its scope and returns a DisposeCallback built from the
 * held TTS player and mode.
 */
package app.ui.actions

import androidx.compose.runtime.DisposableEffectScope
import app.audio2.TtsPlayer

class TtsDisposableFactory(
    private val ttsHelper: TtsPlayer,
    private val mode: Int
) : ((DisposableEffectScope) -> DisposeCallback) {
    override fun invoke(p1: DisposableEffectScope): DisposeCallback {
        return DisposeCallback(ttsHelper, mode)
    }
}
