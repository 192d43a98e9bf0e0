package app.ui.actions

data class WordCheckUiState(
    val screenState: EmptyMarker = Instruction(emptyList()),
    val errorMessage: String = "",
    val taskDate: String = ""
)
