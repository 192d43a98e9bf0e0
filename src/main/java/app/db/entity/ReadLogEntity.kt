package app.db.entity

data class ReadLogEntity constructor(
  val id: Int,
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
  constructor(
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
