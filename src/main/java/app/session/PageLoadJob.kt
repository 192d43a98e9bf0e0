package app.session

import app.data.dao.DaoTask

@Suppress("UNCHECKED_CAST")
internal class PageLoadJob(
    private val mode: Int,
    private val repository: HistoryRepository2,
    private val items: ArrayList<Any>,
    private val pageIndex: Int,
    private val title: String,
) {
    suspend fun invoke() {
        // The mode picks which DAO stores the items and which page update follows.
        when (mode) {
            0 -> {
                val entity = repository.entityDao
                android.support.v4.media.session.b_2.A(
                    entity.database,
                    DaoTask(2, entity, items),
                )
                // Runs after the write call returns, so the write always comes before the page
                // update.
                repository.reloadPage(pageIndex)
                items.size
            }

            else -> {
                val entity = repository.entityStore
                android.support.v4.media.session.b_2.A(
                    entity.database,
                    DaoTask(8, entity, items),
                )
                repository.refreshPage(pageIndex)
                items.size
            }
        }
    }
}
