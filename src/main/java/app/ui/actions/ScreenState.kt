package app.ui.actions

/**
 * The read-quiz screen's states: QuizLoading until the book is loaded, QuizInProgress, QuizComplete,
 * and SelectBookScreenState when there is no quiz to take (the screen then goes back to book
 * selection).
 */
sealed interface ScreenState

data object QuizLoading : ScreenState

data object SelectBookScreenState : ScreenState

object ReadQuizStateDefaults {
    val initialScreenState: ScreenState = QuizLoading
}
