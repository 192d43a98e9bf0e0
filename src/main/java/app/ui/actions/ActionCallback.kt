/*
 * Runs one of several UI actions chosen by caseindex, casting target and argument to whatever that
 * case expects; a wrong type for the case fails with a ClassCastException. Indexes 0, 1, 3, 9 and
 * 12 throw. Indexes 2, 4 to 8 and 10 run a side effect and return Unit. Index 11 returns a
 * Boolean. Any other index falls through to the tail, which calls markVideoFinished on a nullable
 * CheckinViewModel target, then calls r() on the NavController argument and returns Unit.
 */
package app.ui.actions

import android.net.Uri
import androidx.navigation.r
import z.d
import z.h
import z.k
import androidx.navigation.NavController
import com.example.qiantu.checkin.CheckinViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.login.NewUserViewModel
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.WordSet
import com.example.qiantu.profile.ChangeNameCodeViewModel
import com.example.qiantu.progress.ProgressViewModel
import kotlin.Unit
import app.profile.verify.ChangeNameEvent.ConfirmClicked as ChangeNameTypeSelected
import app.profile.verify.AboutUiState as ProfileUiState

/**
 * Both target and argument are untyped; only the branch picked by caseindex gives them meaning, so
 * each must be built with the pair that branch casts to.
 */
class ActionCallback(
    val caseindex: Int,
    val target: (Any)?,
    val argument: (Any)?
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.caseindex) {
            // error() throws IllegalStateException, so these indexes must never reach this class.
            0, 1, 3, 9, 12 -> error("ActionCallback: kind $caseindex is in ActionCallback.ui.kt")
            8 -> {
                (target as ChangeNameCodeViewModel).onEvent(
                    ChangeNameTypeSelected(
                        argument as ChangeNameType
                    )
                )
                return Unit
            }

            7 -> {
                // Navigation happens only when canUpgrade is true in the ProfileUiState held by
                // target; otherwise nothing is done and Unit is still returned.
                if (((target as Q.Z0_2<*>).value as ProfileUiState).canUpgrade) {
                    (argument as NavController).navigate("self_upgrade", NavOptionsAction(21))
                }
                return Unit
            }

            // The new agreement flag is the negation of the Boolean currently held in argument, so
            // each call flips it.
            6 -> {
                (target as NewUserViewModel).setAgreed(!((argument as Q.Z0_2<*>).value as Boolean))
                return Unit
            }

            // Only a word that is neither ignored nor learned gets its px flag flipped; for a
            // learned word takeIf yields null and no update is made.
            5 -> {
                (target as WordSet).takeIf { !(target.ignored || target.learned) }
                    ?.run {
                        (argument as WordsViewModel).updateWordSetPx(
                            target.mxid,
                            !target.px
                        )
                    }
                return Unit
            }

            // Both the code and the name are taken from the same StudentKb argument.
            4 -> {
                (target as KbSelectViewModel).setSelectedBook(
                    (argument as StudentKb).bkcode,
                    argument.bkname
                )
                return Unit
            }

            // Target must be a callback taking a String; argument is passed to it unchanged.
            2 -> {
                (target as (String) -> Unit).invoke((argument as String))
                return Unit
            }

            // The selection is cleared before r() is called on the NavController.
            10 -> {
                (target as ProgressViewModel).clearSelectedStudentHistory()
                (argument as NavController).r()
                return Unit
            }

            11 -> {
                // True while the list has more words than are shown and the end is not yet visible
                val listState = target as z.q_2
                val newWordsList = argument as List<*>
                val layoutInfo = listState.h()
                val moreThanVisible = layoutInfo.k.size < newWordsList.size
                val firstVisibleIndex = listState.d.b.j()
                // Example: 10 visible items starting at index 5 in a 20-word list gives 15 < 20,
                // so the result is true; starting at index 10 gives 20 < 20, so it is false.
                val endNotVisible = layoutInfo.k.size + firstVisibleIndex < newWordsList.size
                return moreThanVisible && endNotVisible
            }
        }
        (target as CheckinViewModel?)?.markVideoFinished()
        (argument as NavController).r()
        return Unit
    }

    /**
     * The parameter order is swapped into the primary constructor, so uiState becomes target and
     * navController becomes argument, matching the casts in case 7.
     */
    constructor(navController: NavController, uiState: Q.Z0_2<*>) : this(7, uiState, navController)
}
