/*
 * Defines a Room row for the readlog table, holding code, codeCN, name and newWords text for a
 * stid and taskDate, with start and end timestamps and a voice file.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "readlog")
data class ReadLogEntity constructor(
  @PrimaryKey(autoGenerate = true) val id: Int,
  val stid: Int,
  val taskDate: String,
  val code: String,
  val codeCN: String,
  val name: String,
  val newWords: String,
  val startTsp: Long,
  val endTsp: Long,
  val voiceFile: String
) {
  /**
   * Passes id 0 so Room assigns a fresh key on insert.
   */
  @Ignore constructor(
    stid: Int,
    taskDate: String,
    code: String,
    codeCN: String,
    name: String,
    newWords: String,
    startTsp: Long,
    endTsp: Long,
    voiceFile: String
  ) : this(
    0,
    stid,
    taskDate,
    code,
    codeCN,
    name,
    newWords,
    startTsp,
    endTsp,
    voiceFile
  )
}
