/*
 * Immutable holder for tips and books, plus an error that defaults to null.
 */
package app.ui.actions

data class SelectBookUiState(
    val tips: List<Any?>,
    val books: List<Any?>,
    val error: String? = null,
)
