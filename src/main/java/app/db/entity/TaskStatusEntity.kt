package app.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

// taskdate comes first: DaoTask builds rows positionally as (taskdate, id, stid, status).
@Entity(tableName = "taskstatus")
data class TaskStatusEntity constructor(
  val taskdate: String,
  @PrimaryKey(autoGenerate = true) val id: Int,
  val stid: Int,
  val status: String
) {
  @Ignore constructor(
    stid: Int,
    taskdate: String,
    status: String
  ) : this(taskdate, 0, stid, status)
}
