package app.db.entity

data class TaskStatusEntity constructor(
  val id: Int,
  val stid: Int,
  val taskdate: String,
  val status: String
) {
  constructor(
    stid: Int,
    taskdate: String,
    status: String
  ) : this(0, stid, taskdate, status)
}
