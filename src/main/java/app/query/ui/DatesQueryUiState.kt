package app.query.ui

/**
 * Data class equality compares these lists by content, so an equal snapshot is equal even when the
 * list instances differ.
 */
data class DatesQueryUiState(
    val results: List<ChapterResult>,
    val voiceFiles: List<String>,
    val readLogs: List<DatesQueryUiStateReadLog>,
    val quizLogs: List<DatesQueryUiStateQuizLog>,
    val lastTabIndex: Int,
)
