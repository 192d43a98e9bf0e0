package app.session

import app.data.dao.DaoTask
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import java.io.Serializable

/** Saves a reading task's read and quiz rows, then reloads that stid's read and quiz lists. */
suspend fun saveBookLogs(readRows: List<ReadLogEntity>, repository: HistoryRepository, taskDate: String, quizRows: List<QuizLogEntity>, stid: Int) =
    PageBatchJob(0, repository, ArrayList<Any>(readRows), stid, taskDate, ArrayList<Any>(quizRows)).invoke()

@Suppress("UNCHECKED_CAST")
internal class PageBatchJob(
    private val mode: Int,
    private val repository: HistoryRepository,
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
                    val manga = repository.readLogDao
                    android.support.v4.media.session.b_2.A(
                        manga.database,
                        DaoTask(6, manga, items),
                    )
                    items.size
                }
                if (chapterItems.isNotEmpty()) {
                    val chapter = repository.quizLogDao
                    android.support.v4.media.session.b_2.A(
                        chapter.database,
                        DaoTask(4, chapter, chapterItems),
                    )
                    chapterItems.size
                }
                // loadReadLogs runs before loadQuizLogs, and both follow the DAO writes.
                repository.loadReadLogs(pageIndex)
                repository.loadQuizLogs(pageIndex)
                items.size
                chapterItems.size
            }

            else -> {
                // Same steps as the non-zero branch of PageLoadJob.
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
