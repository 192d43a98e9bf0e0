package app.db.entity

data class HistoryEntity constructor(
  val id: Int,
  val stid: Int,
  val word: String,
  val fjkbpx: String,
  val taskdate: String
) {
  constructor(
    stid: Int,
    word: String,
    fjkbpx: String,
    taskdate: String
  ) : this(0, stid, word, fjkbpx, taskdate)
}
