/*
 * Captures a key's label, callbacks and height so that one key button can be composed later
 * through a no-argument invoke.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.playback.KeyButton

// 键盘界面生成
class KeyboardLambda(private val keyLabel: String, private val onKeyPressed: (String) -> Unit, private val onBackspacePressed: () -> Unit, private val onHideKeyboard: () -> Unit, private val heightDp: Float) {
    @Composable operator fun invoke() {
        KeyButton(keyLabel, onKeyPressed, onBackspacePressed, onHideKeyboard, heightDp = heightDp)
    }
}
