package app.ui.actions

/**
 * What a WordCheckUiState.screenState holds: Instruction, AnsweringState or FinishedState.
 */
interface EmptyMarker
