package app.session

import app.data.dao.DaoTask
import app.db.entity.ReviewEntity

/** Saves a spot check's review rows (logtype SPOT), then reloads that stid's review list. */
suspend fun saveSpotLogs(repository: HistoryRepository, rows: List<ReviewEntity>, stid: Int, taskDate: String) =
    LogSaveJob(1, repository, ArrayList<Any>(rows), stid, taskDate).invoke()

@Suppress("UNCHECKED_CAST")
internal class LogSaveJob(
    private val mode: Int,
    private val repository: HistoryRepository,
    private val rows: ArrayList<Any>,
    private val stid: Int,
    private val taskDate: String,
) {
    suspend fun invoke() {
        // The mode picks which DAO stores the rows and which list reload follows.
        when (mode) {
            0 -> {
                val dao = repository.historyDao
                android.support.v4.media.session.b_2.A(
                    dao.database,
                    DaoTask(2, dao, rows),
                )
                // Runs after the write call returns, so the write always comes before the list
                // reload.
                repository.loadHistory(stid)
            }

            else -> {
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
