package app.session

import app.data.dao.DaoTask
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
internal class PageBatchJob(
    private val mode: Int,
    private val repository: HistoryRepository2,
    private val items: ArrayList<Any>,
    private val pageIndex: Int,
    private val title: String,
    private val payload: Serializable,
) {
    suspend fun invoke() {
        when (mode) {
            0 -> {
                // In mode 0, payload must be an ArrayList; any other type throws
                // ClassCastException before any write.
                val chapterItems = payload as ArrayList<Any>
                // Empty lists skip their DAO write; both page updates always run.
                if (items.isNotEmpty()) {
                    val manga = repository.mangaDao
                    android.support.v4.media.session.b_2.A(
                        manga.database,
                        DaoTask(6, manga, items),
                    )
                    items.size
                }
                if (chapterItems.isNotEmpty()) {
                    val chapter = repository.chapterDao
                    android.support.v4.media.session.b_2.A(
                        chapter.database,
                        DaoTask(4, chapter, chapterItems),
                    )
                    chapterItems.size
                }
                // syncPage runs before loadPage, and both follow the DAO writes.
                repository.syncPage(pageIndex)
                repository.loadPage(pageIndex)
                items.size
                chapterItems.size
            }

            else -> {
                // Same steps as the non-zero branch of PageLoadJob.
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
