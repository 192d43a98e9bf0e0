/*
 * Defines a Room row for the review table: a word's turns, isright flag, logtype, start timestamp,
 * time spent as a Float and as text, difficulty, voice file and prefix, for a stid and taskdate.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "review")
data class ReviewEntity constructor(
  @PrimaryKey(autoGenerate = true) val id: Int,
  val stid: Int,
  val word: String,
  val turns: Int,
  val isright: Int,
  val logtype: String,
  val taskdate: String,
  val starttsp: Long,
  val spendsecond: Float,
  val spendstr: String,

  val difficult: String,
  val voicefile: String,
  val prefix: String
) {
  /** The columns under the names the dates-query screens read them by. */
  val startTsp: Long get() = starttsp
  /**
   * Computed getters with no backing field, each returning the value of the lowercase column.
   */
  val logType: String get() = logtype
  val spendSeconds: Float get() = spendsecond

  @Ignore constructor(
    stid: Int,
    word: String,
    turns: Int,
    isright: Int,
    logtype: String,
    taskdate: String,
    starttsp: Long,
    spendsecond: Float,
    spendstr: String,
    difficult: String,
    voicefile: String,
    prefix: String
  ) : this(
    0,
    stid,
    word,
    turns,
    isright,
    logtype,
    taskdate,
    starttsp,
    spendsecond,
    spendstr,
    difficult,
    voicefile,
    prefix
  )
}
