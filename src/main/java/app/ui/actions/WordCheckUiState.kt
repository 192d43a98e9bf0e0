/*
 * Immutable word-check UI state, defaulting to an empty Instruction, blank strings and
 * IsPreparing.
 */
package app.ui.actions

import com.example.qiantu.checkin.WordCheckTaskState

data class WordCheckUiState(
    val screenState: EmptyMarker = Instruction(emptyList()),
    val errorMessage: String = "",
    val taskDate: String = "",
    val currentWord: String = "",
    val taskState: WordCheckTaskState = WordCheckTaskState.IsPreparing
)
