/*
 * Renders the item at a given index of a lazy student list, acting as the item content lambda. The
 * mode picks the button label, the colour and the flag handed to SelectStudentAction. The phone
 * number and the processing flag are read from uiState on each call. The same viewModel state is
 * passed into every row's handler.
 */
package app.profile.verify

import androidx.compose.foundation.lazy.LazyItemScope
import com.example.qiantu.models.ClassStudent
import compose.Composer
import compose.MutableState
import compose.StateHolder
import androidx.compose.runtime.remember
import app.ui.theme.LocalAppColors
import components.showStudentAction

class StudentActionLambda(
    val students: List<ClassStudent>,
    val uiState: StateHolder<ClassManagementUiState>,
    val viewModel: MutableState<ClassStudent?>,
    val mode: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val student = students.get(index)
        val phoneNumber = uiState.value.phoneNumber

        O.runComposable(composer) { when (mode) {
            0 -> {
                // Mode 0: join action
                val joinColor = LocalAppColors.current.joinColor
                // Keyed on student, so the handler is kept across recompositions until this row's
                // student changes.
                val action = remember(student) { SelectStudentAction(student, viewModel, 1) }
                composer.showStudentAction(
                    student,
                    phoneNumber,
                    false,
                    "加入",
                    joinColor,
                    action,
                    uiState.value.isProcessing
                )
            }
            else -> {
                // Other modes: exit action
                val exitColor = LocalAppColors.current.exitColor
                // Any mode other than 0, such as 1 or 2, lands here and passes 0.
                val action = remember(student) { SelectStudentAction(student, viewModel, 0) }
                composer.showStudentAction(
                    student,
                    phoneNumber,
                    false,
                    "退出",
                    exitColor,
                    action,
                    uiState.value.isProcessing
                )
            }
        } }
    }
}
