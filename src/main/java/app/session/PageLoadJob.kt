package app.session

import app.data.dao.DaoTask
import app.db.entity.ReviewEntity

/** Saves a spot check's review rows (logtype SPOT), then reloads that stid's review list. */
suspend fun saveSpotLogs(repository: HistoryRepository, rows: List<ReviewEntity>, stid: Int, taskDate: String) =
    PageLoadJob(1, repository, ArrayList<Any>(rows), stid, taskDate).invoke()

@Suppress("UNCHECKED_CAST")
internal class PageLoadJob(
    private val mode: Int,
    private val repository: HistoryRepository,
    private val items: ArrayList<Any>,
    private val pageIndex: Int,
    private val title: String,
) {
    suspend fun invoke() {
        // The mode picks which DAO stores the items and which page update follows.
        when (mode) {
            0 -> {
                val entity = repository.historyDao
                android.support.v4.media.session.b_2.A(
                    entity.database,
                    DaoTask(2, entity, items),
                )
                // Runs after the write call returns, so the write always comes before the page
                // update.
                repository.loadHistory(pageIndex)
                items.size
            }

            else -> {
                val entity = repository.reviewDao
                android.support.v4.media.session.b_2.A(
                    entity.database,
                    DaoTask(8, entity, items),
                )
                repository.loadReviews(pageIndex)
                items.size
            }
        }
    }
}
