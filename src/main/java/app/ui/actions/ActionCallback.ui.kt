// ActionCallback's uncalled kinds (0 select-book commit, 1/3 option callbacks, 9 student progress row, 12 state
// read), split verbatim from ActionCallback.kt: they name types that stand nowhere (screens.Screen.AfterSelectBook,
// NavOptionsAction, OptionSelectedHandler/OptionSelectedCallback, progress.StudentProgressItem, state.UiState) and
// nothing constructs ActionCallback with these kinds. Left out of the build (app/left-out.txt).
package app.ui.actions

import progress.StudentProgressItem
import screens.OptionSelectedHandler
import screens.Screen
import state.UiState
import com.example.qiantu.checkin.SelectBookViewModel

// inside ActionCallback.invoke(): when (this.caseindex) {

            0 -> {
                (target as SelectBookViewModel).onCommit()
                (argument as NavController).navigate(Screen.AfterSelectBook.route, NavOptionsAction(0))
                return Unit
            }

            1 -> {
                (target as OptionSelectedHandler).invoke((argument as String))
                return Unit
            }

            3 -> {
                (target as OptionSelectedCallback).invoke((argument as String))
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

            12 -> {
                (target as (Any?) -> Any?).invoke(UiState.readState(argument as Q.d0_2))
                return Unit
            }
