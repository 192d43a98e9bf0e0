/*
 * Defines a Room row for the quizlog table: a question with its types, options, correct answer and
 * given answer, an Int correctness flag, start and end timestamps, and a voice file, all tied to a
 * stid and taskDate.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "quizlog")
data class QuizLogEntity constructor(
  @PrimaryKey(autoGenerate = true) val id: Int,
  val stid: Int,
  val taskDate: String,
  val code: String,
  val question: String,
  val types: String,
  val options: String,
  val correctAnswer: String,
  val yourAnswer: String,
  val isCorrect: Int,
  val startTsp: Long,
  val endTsp: Long,
  val voiceFile: String
) {
  /**
   * Builds a row with id 0, which Room's autoGenerate treats as unset, so an insert assigns the
   * next key.
   */
  @Ignore constructor(
    stid: Int,
    taskDate: String,
    code: String,
    question: String,
    types: String,
    options: String,
    correctAnswer: String,
    yourAnswer: String,
    isCorrect: Int,
    startTsp: Long,
    endTsp: Long,
    voiceFile: String
  ) : this(
    0,
    stid,
    taskDate,
    code,
    question,
    types,
    options,
    correctAnswer,
    yourAnswer,
    isCorrect,
    startTsp,
    endTsp,
    voiceFile
  )
}
