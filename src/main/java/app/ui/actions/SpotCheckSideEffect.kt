package app.ui.actions

import android.net.Uri
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.checkin.CheckInSession
import app.jobs.CheckinActionsJob
import app.lifecycle.NavHostState
import app.profile.verify.PhoneNumberChanged
import app.profile.verify.PhoneVerifyUiState
import app.session.SessionState
import app.session.SessionStateJob
import app.sync.CheckinActions
import com.example.qiantu.checkin.SpotCheckScreenState
import com.example.qiantu.models.Book
import com.example.qiantu.profile.PhoneVerifyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// One class serves several side effects; id selects which one runs
@Suppress("UNCHECKED_CAST")
class SpotCheckSideEffect(
    var target: Any?,
    val value: Any?,
    val stateFlow: Any?,
    val dataFlow: Any?,
    val id: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * For id 0, target is the NavController, value the book code, stateFlow the book and dataFlow
     * the navigate flag.
     */
    constructor(navController: NavController, bkcode: String, shouldNavigate: MutableState<Boolean>, book: State<Book>) :
        this(navController, bkcode, book, shouldNavigate, 0)

    /**
     * For id 4, target is the view model, value the route, stateFlow the phone input and dataFlow
     * the UI state.
     */
    constructor(route: String, viewModel: PhoneVerifyViewModel, uiState: MutableState<PhoneVerifyUiState>, phoneInput: MutableState<String>) :
        this(viewModel, route, phoneInput, uiState, 4)

    /**
     * For id 2, value is the session, stateFlow the actions and dataFlow the session state, while
     * target stays null.
     */
    constructor(session: CheckInSession, sessionState: SessionState, actions: CheckinActions) :
        this(null, session, actions, sessionState, 2)

    override suspend fun invoke(scope: CoroutineScope) {
        when (id) {
            0 -> {
                val navController = target as NavController
                val book = stateFlow as State<Book>
                if ((dataFlow as MutableState<Boolean>).value) {
                    // An unfinished quiz sends the user back to it, otherwise to book selection
                    if (book.value.quizzes.isNotEmpty() && book.value.quizzes.any { it.endTsp <= 0L }) {
                        val bkcode = value as String
                        // Uri.encode keeps a code containing a slash or a space from splitting the
                        // route.
                        navController.navigate("read_quiz/" + Uri.encode(bkcode))
                    } else {
                        navController.navigate("select_book")
                    }
                }
            }
            1 -> {
                val currentIndex = (target as SpotCheckScreenState.Answering).currentIndex
                // The index must lie in [0, size) of value, or the error callback gets the message
                // and the toggle is left unchanged.
                if (currentIndex != null && currentIndex >= 0 && currentIndex < (value as List<*>).size) {
                    val toggle = dataFlow as MutableState<Boolean>
                    toggle.value = !toggle.value
                } else {
                    (stateFlow as (String) -> Unit)
                        .invoke("\u53d1\u751f\u9519\u8bef\uff1a\u65e0\u6548\u7684\u62bd\u67e5\u5355\u8bcd\u7d22\u5f15")
                }
            }
            2 -> {
                val session = value as CheckInSession
                // UNDISPATCHED runs each job on the caller's thread until its first suspension, so
                // both have started before invoke returns.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SessionStateJob(session, dataFlow as SessionState, null, 0) as suspend CoroutineScope.() -> Unit
                )
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CheckinActionsJob(session, stateFlow as CheckinActions, null, 12) as suspend CoroutineScope.() -> Unit
                )
            }
            3 -> {
                val zIndices = value as MutableMap<Any?, Any?>
                val transition = target as Transition<NavBackStackEntry>
                // Runs only once the transition has settled. filter builds a copy, so forEach
                // never removes from the map it is iterating.
                if (transition.currentState == transition.targetState) {
                    val visibleEntries = (stateFlow as State<List<NavBackStackEntry>>).value
                    val navHostState = dataFlow as NavHostState
                    for (entry in visibleEntries) {
                        navHostState.state.markTransitionComplete(entry)
                    }
                    // Drop the z-indices of every entry except the target one
                    zIndices.filter { it.key != transition.targetState.id }
                        .forEach { zIndices.remove(it.key) }
                }
            }
            else -> {
                val phoneInput = stateFlow as MutableState<String>
                val uiState = dataFlow as State<PhoneVerifyUiState>
                val route = value as String
                // Prefills only on these four routes, and only when the view model has a number
                // and the field is empty, so typed input is kept.
                if ((route == "verify_old_phone" || route == "exit_class" || route == "set_word_count" || route == "set_grade_code")
                    && uiState.value.phoneNumber.length > 0 && phoneInput.value.length == 0) {
                    phoneInput.value = uiState.value.phoneNumber
                    (target as PhoneVerifyViewModel).onUserEvent(PhoneNumberChanged(uiState.value.phoneNumber))
                }
            }
        }
    }
}
