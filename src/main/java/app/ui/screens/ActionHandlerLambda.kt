/*
 * Dispatches one two-argument callback to a different target depending on kind, with payload as
 * the object that branch works on. Kinds 0, 1, 2, 4 and the fallback treat p1 as a Composer and
 * call a composable with payload. Kind 3 passes p1 and p2 to the quiz view model.
 */
package app.ui.screens

import Q.*
import app.audio2.TtsPlayer
import app.compose.Composer
import app.compose.ComposerUtils
import app.playback.AppNavigation
import app.playback.CelebrationScreen
import app.playback.PronunciationPanel
import app.playback.TipsList
import app.ui.actions.DismissAction
import app.ui.actions.NavigateAction
import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.checkin.ReadQuizViewModel

// One lambda class shared by several call sites; kind picks the branch to run.
class ActionHandlerLambda(
    // Not read; only kind and payload are kept.
    tag: Int,
    val kind: Int,
    val payload: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Fixes kind to 3, so the handler forwards to onNextQuestion; the tag 0 is dropped.
     */
    constructor(source: ReadQuizViewModel) : this(0, 3, source)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        // Any kind above 4 falls to the last branch, which expects payload to be a List. A payload
        // of the wrong type for its kind throws a ClassCastException at the cast.
        when (kind) {
            0 -> {
                val target = payload as AppNavigationViewModel
                p1 as Composer
                AppNavigation(target, p1, ComposerUtils.updateChangedFlags(1))
            }

            1 -> {
                val target = payload as DismissAction
                p1 as Composer
                android.support.v4.media.session.b_2.p(target, p1, ComposerUtils.updateChangedFlags(1))
            }

            2 -> {
                val target = payload as TtsPlayer
                p1 as Composer
                PronunciationPanel(target, p1, ComposerUtils.updateChangedFlags(9))
            }

            3 -> {
                val target = payload as ReadQuizViewModel
                // p1 must be an Int and p2 a String here, or the casts throw.
                target.onNextQuestion(p1 as Int, p2 as String)
            }

            4 -> {
                val target = payload as NavigateAction
                p1 as Composer
                CelebrationScreen(target, p1, ComposerUtils.updateChangedFlags(1))
            }

            else -> {
                val target = payload as List<*>
                p1 as Composer
                TipsList(target, p1, ComposerUtils.updateChangedFlags(9))
            }
        }
    }
}
