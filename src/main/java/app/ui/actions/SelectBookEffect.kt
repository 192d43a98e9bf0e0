package app.ui.actions

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.ui.screens.CheckinRoute
import app.ui.screens.NavigationLambda
import androidx.navigation.navigate
import androidx.navigation.s
import com.example.qiantu.app.tasks.TaskUiState

/**
 * Suspend effect whose branch is picked by kind. Kind 0 reads state as ReadQuizUiState and goes to
 * "select_book" while the screen state is SelectBookScreenState. Any other kind reads state as
 * TaskUiState and goes to the check-in route once a task is retrieved.
 */
class SelectBookEffect(
    private val kind: Int,
    private val navController: NavController,
    private val state: State<*>
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                // The cast assumes the state's type matches kind. A mismatched pair throws
                // ClassCastException.
                if ((state.value as ReadQuizUiState).screenState is SelectBookScreenState) {
                    navController.navigate("select_book", NavigationLambda(28))
                }
            }

            else -> {
                if ((state.value as TaskUiState).taskRetrieved) {
                    val route = CheckinRoute.CHECKIN.routeName
                    NavController.s(navController, route)
                    navController.navigate(CheckinRoute.CHECKIN.routeName, NavCallbackFactory(29))
                }
            }
        }
    }
}
