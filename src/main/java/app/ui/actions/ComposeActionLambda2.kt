/*
 * Renders one of four screens or dialogs as a composable, choosing by an integer kind and casting
 * the three stored arguments to whatever that composable expects. The private constructor holds
 * the kind and the untyped arguments. The public constructors fill these slots, and a wrong
 * argument type only fails as a ClassCastException once invoke runs.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.audio2.TtsPlayer
import app.playback.AudioPlayer
import app.screens.ScreenHelpers
import app.ui.dialogs.WordDialogs
import app.ui.intro.AppScreens
import com.example.qiantu.login.HtmlViewModel

class ComposeActionLambda2 private constructor(
    private val kind: Int,
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Any,
) {
    /**
     * Forwards the three arguments unchanged into the slots; the kind arrives last and the extra
     * Int is not stored.
     */
    constructor(
        firstArg: Any,
        secondArg: Any,
        thirdArg: () -> Unit,
        unused: Int,
        kind: Int,
    ) : this(kind, firstArg, secondArg, thirdArg)

    @Composable
    operator fun invoke() {
        // Any kind other than 0, 1 or 2 falls through to the instruction screen, so kind 3 or 7
        // both render it.
        when (kind) {
            0 -> {
                val screenState = firstArg as ActionState
                val ttsHelper = secondArg as TtsPlayer
                val onNextWord = thirdArg as NextWordAction
                WordDialogs.ReviewStateContent(screenState, ttsHelper, onNextWord)
            }
            1 -> {
                val title = firstArg as String
                val url = secondArg as String
                val navController = thirdArg as androidx.navigation.u_2
                AudioPlayer.HtmlPage(title, url, navController)
            }
            2 -> {
                val warningText = firstArg as List<String>
                val onCommit = secondArg as () -> Unit
                val onDismiss = thirdArg as () -> Unit
                ScreenHelpers.WarningDialog(warningText, onCommit, onDismiss)
            }
            else -> {
                val title = firstArg as String
                val instructions = secondArg as List<String>
                val onBegin = thirdArg as () -> Unit
                AppScreens.InstructionScreen(title, instructions, onBegin)
            }
        }
    }

    /**
     * Fixes kind 1; the model and the trailing Int are accepted but not stored, so the HtmlPage is
     * built only from title, url and navController.
     */
    constructor(
        title: String,
        url: String,
        navController: androidx.navigation.u_2,
        model: HtmlViewModel,
        unused: Int,
    ) : this(1, title, url, navController)
}
