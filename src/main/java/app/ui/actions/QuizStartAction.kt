/*
 * Composable callable that uses mode to either start a quiz or finish a book through AudioPlayer.
 * It casts the Any-typed book-or-name and callback to the types each branch needs. Both integers
 * go unchanged to whichever call runs.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.playback.AudioPlayer
import app.ui.screens.ActionHandlerLambda
import com.example.qiantu.models.Book

/**
 * mode 为 0 时 bookOrName 为 Book，否则为书名。
 */
class QuizStartAction(
    private val mode: Int,
    private val intArgA: Int,
    private val intArgB: Int,
    private val bookOrName: Any,
    private val callback: Any
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // If the argument types don't match the mode, these casts throw ClassCastException
                // when invoked, before AudioPlayer is called.
                val book = bookOrName as Book
                val onNextQuestion = callback as ActionHandlerLambda
                AudioPlayer.startQuiz(book, intArgA, intArgB, onNextQuestion)
            }
            else -> {
                val bookName = bookOrName as String
                val onComplete = callback as NavigateAction
                AudioPlayer.finishBook(bookName, intArgA, intArgB, onComplete)
            }
        }
    }
}
