package app.session

import app.data.dao.DaoTask
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import java.io.Serializable

/** Saves a reading task's read and quiz rows, then reloads that stid's read and quiz lists. */
suspend fun saveBookLogs(readRows: List<ReadLogEntity>, repository: HistoryRepository, taskDate: String, quizRows: List<QuizLogEntity>, stid: Int) =
    LogBatchSaveJob(0, repository, ArrayList<Any>(readRows), stid, taskDate, ArrayList<Any>(quizRows)).invoke()

@Suppress("UNCHECKED_CAST")
internal class LogBatchSaveJob(
    private val mode: Int,
    private val repository: HistoryRepository,
    private val rows: ArrayList<Any>,
    private val stid: Int,
    private val taskDate: String,
    private val payload: Serializable,
) {
    suspend fun invoke() {
        when (mode) {
            0 -> {
                // In mode 0, payload must be an ArrayList; any other type throws
                // ClassCastException before any write.
                val quizRows = payload as ArrayList<Any>
                // Empty lists skip their DAO write; both list reloads always run.
                if (rows.isNotEmpty()) {
                    val readLogDao = repository.readLogDao
                    android.support.v4.media.session.b_2.A(
                        readLogDao.database,
                        DaoTask(6, readLogDao, rows),
                    )
                }
                if (quizRows.isNotEmpty()) {
                    val quizLogDao = repository.quizLogDao
                    android.support.v4.media.session.b_2.A(
                        quizLogDao.database,
                        DaoTask(4, quizLogDao, quizRows),
                    )
                }
                // loadReadLogs runs before loadQuizLogs, and both follow the DAO writes.
                repository.loadReadLogs(stid)
                repository.loadQuizLogs(stid)
            }

            else -> {
                // Same steps as the non-zero branch of LogSaveJob.
                val dao = repository.reviewDao
                android.support.v4.media.session.b_2.A(
                    dao.database,
                    DaoTask(8, dao, rows),
                )
                repository.loadReviews(stid)
            }
        }
    }
}
