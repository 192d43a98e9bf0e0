package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.screens.showBookItem
import app.ui.actions.DeferredAction
import app.ui.actions.SelectBookUiState
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.Book
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.WordSet
import com.example.qiantu.profile.ChangeNameCodeViewModel
import com.example.qiantu.profile.PhoneVerifyViewModel

/*
 * The list builders and callbacks app.ui.actions.ScreenContent calls under these names, each run
 * by the compiled-form lambda that holds it.
 */

/** Today's books: a tap opens the book, or its unfinished quiz (DeferredAction kind 0). */
fun LazyListScope.selectBookItems(uiState: State<SelectBookUiState>, navController: NavController) {
    val books = uiState.value.books
    items(books.size) { index -> showBookItem(books[index] as Book, DeferredAction(0, books[index], navController)) }
}

/** The textbook's units under its headers (ScreenContentLambda kind 3). */
fun LazyListScope.kbSelectItems(model: KbSelectViewModel, uiState: State<*>) {
    ScreenContentLambda(model, uiState as Any?, uiState, 3).invoke(this)
}

/** The accounts the phone links, under their header (NavRouteLambda kind 14). */
fun LazyListScope.phoneVerifyItems(uiState: State<*>, model: PhoneVerifyViewModel) {
    NavRouteLambda(14, uiState, model).invoke(this)
}

/** Name/code field edits (NavRouteLambda kind 15). */
fun onNameCodeChange(model: ChangeNameCodeViewModel, type: ChangeNameType, value: String) {
    NavRouteLambda(15, model, type).invoke(value)
}

/** A unit's checkbox: takes the whole unit in or out (NavRouteLambda kind 12). */
fun onWordGroupChecked(model: WordsViewModel, title: String, checked: Boolean) {
    NavRouteLambda(12, model, title).invoke(checked)
}

/** A unit's ✍️ button: spelling on for its unlearned words, or off when any has it (ActionLambda kind 3). */
fun onWordGroupClick(unlearned: List<WordSet>, model: WordsViewModel, title: String) {
    ActionLambda(3, ArrayList(unlearned), model, title).invoke()
}
