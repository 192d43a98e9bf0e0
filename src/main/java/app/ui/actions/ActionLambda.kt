/*
 * Packs a call target and two captured values into one two-argument function object. The id picks
 * which screen or helper invoke calls. The values first and second are cast to that target's first
 * two argument types, and p1 is forwarded as its third. The two secondary constructors fix the id
 * to 4 or 8. Kinds 0, 4 and 12 are not handled here and raise an error when invoked.
 */
package app.ui.actions

import Q.c_2
import Q.q_2
import android.support.v4.media.session.b_2
import androidx.navigation.u_2
import app.playback.AudioPlayer
import app.playback.NewWordsList
import app.playback.TranslationText
import app.profile.verify.VmUiState
import app.screens.ScreenHelpers
import app.ui.intro.AppScreens
import app.ui.screens.AgreementCallback
import c0.p_2
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.list.BookPlanViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.Book
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.profile.ChangeNameCodeViewModel
import app.audio2.TtsPlayer
import words.WordDialogs

// Restart callback shared by several composables; [id] selects the one to call again.
class ActionLambda(
    flags: Int,
    val id: Int,
    val first: Any?,
    val second: Any?
): Function2<Any?, Any?, Unit> {
    /**
     * Each branch casts first and second to the types its target takes, so a value of the wrong
     * type throws ClassCastException. The id and the stored values therefore have to be chosen
     * together.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Ids 1 to 3 and 5 to 11 each have their own target. Any id below 0 or above 12 falls
        // through to showVideoItem.
        when(id) {
            // error throws IllegalStateException with this message, so building one of these kinds
            // here fails only when it is invoked, not when it is constructed.
            0, 4, 12 -> error("ActionLambda: kind $id is in ActionLambda.ui.kt")
            // The List<*> cast checks only that first is a List; its element types are not checked
            // at this point.
            1 -> NewWordsList(first as List<*>, second as TtsPlayer, p1 as q_2, c_2.t(73))
            2 -> TranslationText(first as String, second as ReadBookViewModel, p1 as q_2, c_2.t(65))
            3 -> ScreenHelpers.showBookItem(first as Book, second as DeferredAction, p1 as q_2, c_2.t(9))
            5 -> AppScreens.BookPlanScreen(
                first as u_2,
                second as BookPlanViewModel,
                p1 as q_2,
                c_2.t(9)
            )
            6 -> WordDialogs.KbSelectContent(
                first as KbSelectViewModel,
                second as u_2,
                p1 as q_2,
                c_2.t(73)
            )
            7 -> b_2.k(
                first as u_2,
                second as AgreementCallback,
                p1 as q_2,
                c_2.t(9)
            )
            8 -> AppScreens.ChangeNameScreen(
                first as ChangeNameType,
                second as u_2,
                p1 as q_2,
                c_2.t(71)
            )
            9 -> AudioPlayer.StateButton(
                first as VmUiState,
                second as Function0<Unit>,
                p1 as q_2,
                c_2.t(1)
            )
            10 -> AudioPlayer.LabelButton(
                first as String,
                second as Function0<Unit>,
                p1 as q_2,
                c_2.t(7)
            )
            11 -> AppScreens.GradeCountBarChart(
                first as Map<Float, Float>,
                second as p_2,
                p1 as q_2,
                c_2.t(57)
            )
            else -> ScreenHelpers.showVideoItem(
                first as VideoInfo,
                second as Function0<Unit>,
                p1 as q_2,
                c_2.t(1)
            )
        }
    }

    /**
     * Builds kind 4 with onClose stored as first and modifier as second.
     */
    constructor(modifier: p_2, onClose: Function0<Unit>, flags: Int):
            this(flags, 4, onClose, modifier)

    /**
     * Builds kind 8 with types as first and navController as second, which matches the casts in
     * the ChangeNameScreen branch.
     */
    constructor(types: ChangeNameType, navController: u_2,
                model: ChangeNameCodeViewModel, flags: Int):
            this(flags, 8, types, navController)

}
