package app.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

// word comes first: DaoTask and HistoryRepository build rows positionally as (word, id, stid, fjkbpx, taskdate).
@Entity(tableName = "history")
data class HistoryEntity constructor(
  val word: String,
  @PrimaryKey(autoGenerate = true) val id: Int,
  val stid: Int,
  val fjkbpx: String,
  val taskdate: String
) {
  @Ignore constructor(
    stid: Int,
    word: String,
    fjkbpx: String,
    taskdate: String
  ) : this(word, 0, stid, fjkbpx, taskdate)
}
