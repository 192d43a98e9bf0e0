/*
 * Immutable snapshot of the dates query results, voice files, read and quiz logs, selected tab,
 * and tasks, which default to empty.
 */
package app.query.ui

import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity

data class DatesQueryUiState(
    val results: List<ReviewEntity>,
    val voiceFiles: List<String>,
    val readLogs: List<ReadLogEntity>,
    val quizLogs: List<QuizLogEntity>,
    val lastTabIndex: Int,
    val tasks: List<ReviewEntity> = emptyList(),
)
