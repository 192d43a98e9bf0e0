package app.ui.actions

import android.net.Uri
import androidx.navigation.NavController
import com.example.qiantu.checkin.CheckinViewModel
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.login.NewUserViewModel
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.WordSet
import com.example.qiantu.profile.ChangeNameCodeViewModel
import com.example.qiantu.progress.ProgressViewModel
import kotlin.Unit
import profile.ChangeNameTypeSelected
import profile.ProfileUiState
import progress.StudentProgressItem
import screens.OptionSelectedHandler
import screens.Screen
import state.UiState

/**
 * Dispatches one of several actions chosen by caseindex. target and argument are cast per case, so
 * a type that does not match that case throws ClassCastException.
 */
class ActionCallback(
    val caseindex: Int,
    val target: (Any)?,
    val argument: (Any)?
) : () -> Any? {
    /**
     * Any caseindex not listed falls through to the default action below.
     */
    override fun invoke(): Any? {
        when (this.caseindex) {
            8 -> {
                (target as ChangeNameCodeViewModel).onEvent(
                    ChangeNameTypeSelected(
                        argument as ChangeNameType
                    )
                )
                return Unit
            }

            7 -> {
                // canSelfUpgrade is read when the action runs, so navigation follows the current
                // profile state.
                if (((target as Q.Z0_2).value as ProfileUiState).canSelfUpgrade) {
                    (argument as NavController).navigate("self_upgrade", NavOptionsAction(21))
                }
                return Unit
            }

            6 -> {
                (target as NewUserViewModel).setAgreed(!((argument as Q.Z0_2).value as Boolean))
                return Unit
            }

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

            4 -> {
                (target as KbSelectViewModel).setSelectedBook(
                    (argument as StudentKb).bkcode,
                    argument.bkname
                )
                return Unit
            }

            3 -> {
                (target as OptionSelectedCallback).invoke((argument as String))
                return Unit
            }

            2 -> {
                (target as (String) -> Unit).invoke((argument as String))
                return Unit
            }

            1 -> {
                (target as OptionSelectedHandler).invoke((argument as String))
                return Unit
            }

            0 -> {
                (target as SelectBookViewModel).onCommit()
                (argument as NavController).navigate(Screen.AfterSelectBook.route, NavOptionsAction(0))
                return Unit
            }

            9 -> {
                val item = target as StudentProgressItem
                val navController = argument as NavController
                val studentId = item.studentId
                // A studentId of zero or less navigates nowhere.
                if (studentId > 0) {
                    val code = item.code
                    val rangeStart = item.rangeStart
                    val rangeEnd = item.rangeEnd
                    // code is URI-encoded so that a slash cannot split the route, e.g. "a/b"
                    // becomes "a%2Fb".
                    navController.navigate(
                        "student_word_history/" + studentId + "/" + Uri.encode(code) + "/" + rangeStart + "/" + rangeEnd
                    )
                }
                return Unit
            }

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
                val endNotVisible = layoutInfo.k.size + firstVisibleIndex < newWordsList.size
                // For example, with 10 visible items, a first visible index of 5 and 20 words, 15
                // < 20 gives true. With 15 words, it gives false.
                return moreThanVisible && endNotVisible
            }

            12 -> {
                (target as (Any?) -> Any?).invoke(UiState.readState(argument as Q.d0_2))
                return Unit
            }
        }
        (target as CheckinViewModel?)?.markVideoFinished()
        (argument as NavController).r()
        return Unit
    }

    /**
     * This constructor is shorthand for case 7.
     */
    constructor(navController: NavController, uiState: Q.Z0_2) : this(7, uiState, navController)
}
