package app.ui.actions

/**
 * Immutable ScreenState carrying a book name with its total and error counts.
 */
data class QuizComplete(
    val bookName: String,
    val totalCount: Int,
    val errorCount: Int
) : ScreenState
