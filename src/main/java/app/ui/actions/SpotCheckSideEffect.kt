/*
 * Packs several suspend side effects into one invokable object, casting its untyped fields back to
 * real types by id. Case 0 navigates once a flag is set. Case 1 flips a toggle or reports a bad
 * index. Any other id prefills a phone field. Each case reads fields in its own layout.
 */
package app.ui.actions

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.profile.verify.PhoneNumberChanged
import app.profile.verify.PhoneVerifyUiState
import com.example.qiantu.checkin.SpotCheckScreenState
import com.example.qiantu.models.Book
import com.example.qiantu.profile.PhoneVerifyViewModel
import kotlinx.coroutines.CoroutineScope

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
     * Builds case 0; the book goes into stateFlow and the navigation flag into dataFlow.
     */
    constructor(navController: NavController, bkcode: String, shouldNavigate: MutableState<Boolean>, book: State<Book>) :
        this(navController, bkcode, book, shouldNavigate, 0)

    /**
     * Builds id 4, which takes the else branch; the input field goes into stateFlow and the ui
     * state into dataFlow.
     */
    constructor(route: String, viewModel: PhoneVerifyViewModel, uiState: MutableState<PhoneVerifyUiState>, phoneInput: MutableState<String>) :
        this(viewModel, route, phoneInput, uiState, 4)


    override suspend fun invoke(scope: CoroutineScope) {
        when (id) {
            0 -> {
                val navController = target as NavController
                val book = stateFlow as State<Book>
                if ((dataFlow as MutableState<Boolean>).value) {
                    // An unfinished quiz sends the user back to it, otherwise to book selection
                    if (book.value.quizzes.isNotEmpty() && book.value.quizzes.any { it.endTsp <= 0L }) {
                        val bkcode = value as String
                        navController.navigate("read_quiz/" + Uri.encode(bkcode))
                    } else {
                        navController.navigate("select_book")
                    }
                }
            }
            // No secondary constructor makes id 1, so target must be an Answering state, value the
            // word list and stateFlow an error callback.
            1 -> {
                val currentIndex = (target as SpotCheckScreenState.Answering).index
                // With three words, index 3 fails this check and passes a fixed message to the
                // callback instead of toggling.
                if (currentIndex != null && currentIndex >= 0 && currentIndex < (value as List<*>).size) {
                    val toggle = dataFlow as MutableState<Boolean>
                    toggle.value = !toggle.value
                } else {
                    (stateFlow as (String) -> Unit)
                        .invoke("\u53d1\u751f\u9519\u8bef\uff1a\u65e0\u6548\u7684\u62bd\u67e5\u5355\u8bcd\u7d22\u5f15")
                }
            }
            else -> {
                val phoneInput = stateFlow as MutableState<String>
                val uiState = dataFlow as State<PhoneVerifyUiState>
                val route = value as String
                // Only these four routes are prefilled, and only into an empty field, so text the
                // user typed stays.
                if ((route == "verify_old_phone" || route == "exit_class" || route == "set_word_count" || route == "set_grade_code")
                    && uiState.value.phoneNumber.length > 0 && phoneInput.value.length == 0) {
                    // The field and the view model both get the number so they stay in step.
                    phoneInput.value = uiState.value.phoneNumber
                    (target as PhoneVerifyViewModel).onUserEvent(PhoneNumberChanged(uiState.value.phoneNumber))
                }
            }
        }
    }
}
