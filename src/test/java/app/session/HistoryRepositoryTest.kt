/*
 * Exercises HistoryRepository over a real history.db and the store from SessionGraph. A day of
 * word, review, spot, reading and quiz logs is saved for a student and read back into state for
 * that student only. A second repository over the same file must read the same state, and the
 * history is also synced from the test server, first in full and then incrementally. Saves are
 * launched on the shared application scope, so each test waits for them with settle() before
 * reading.
 */
package app.session

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import app.audio2.StorageUtils
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.screens.ScreenHelpers
import com.example.qiantu.dataRepository.room.AppDatabase
import com.example.qiantu.models.PxLog
import com.example.qiantu.models.SelectLog
import com.example.qiantu.models.Word
import com.example.qiantu.repository.AuthRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryRepositoryTest {
    private val stid = 42
    private val day = "2025-03-01"
    private lateinit var graph: SessionGraph
    private var db: AppDatabase? = null

    @Before
    fun setUp() {
        graph = SessionGraph()
    }

    @After
    fun tearDown() {
        db?.close()
        graph.close()
    }

    /** history.db opened as the app's DI opens it (ModuleProvider 16), the repository built as in 15. */
    private fun repository(auth: AuthRepository = graph.auth): HistoryRepository {
        // Only one database stays open: a second repository() closes the first and reopens the
        // same file, which is how the tests check that rows persist.
        db?.close()
        val d = Room.databaseBuilder(graph.app, AppDatabase::class.java, "history.db")
            .fallbackToDestructiveMigration(true)
            .fallbackToDestructiveMigrationOnDowngrade(true)
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .build().also { db = it }
        // graph.sessionManager() also starts the test server and waits for the session to start,
        // so every repository here runs with the server up.
        return HistoryRepository(graph.scope, graph.sessionManager(), graph.store, auth,
            d.historyDao(), d.recordDao(), d.sessionDao(), d.progressDao(), d.resultDao())
    }

    /** Waits for the saves that the repository launched on the application scope. */
    private suspend fun settle() = graph.scope.coroutineContext.job.children.toList().joinAll()

    /**
     * One new KB word, answered right in one select turn over 1.5 s (1_000 to 2_500), with a px
     * spend of over a minute, which the review rows show as 60.0 and >60.
     */
    private val apple = Word(word = "apple", types = "KB", newKb = "1",
        selectLog = mutableListOf(SelectLog(1_000, 1_200, 2_500, "苹果", "苹果", 1)),
        pxLog = mutableListOf(PxLog(1_000, 1_100, 80_000, 2, false)))

    /** A day of one student's task submission, as TaskSyncCollector saves it. */
    private suspend fun saveADay(repo: HistoryRepository, stid: Int) {
        // The word known has no new mark, so only apple reaches the history list.
        repo.saveWordLogs(stid, day, listOf(apple, Word(word = "known")))
        repo.saveLogs(stid, day, "SELECT", listOf(apple), "")
        repo.saveLogs(stid, day, "PX", listOf(apple), "强化复习")
        saveSpotLogs(repo, listOf(ReviewEntity(stid, "pear", 1, 0, "SPOT", day, 5_000, 0f, "0", "", "", "")), stid, day)
        saveBookLogs(listOf(ReadLogEntity(stid, day, "B1", "书一", "Book One", "apple,pear", 10, 20, "r.amr")), repo, day,
            listOf(QuizLogEntity(stid, day, "B1", "Q?", "single", "A|B", "A", "B", 0, 30, 40, "q.amr")), stid)
        // Without this the reads could run before the launched saves reach the database.
        settle()
    }

    @Test
    fun savedLogsAreReadBackForTheirStudent() = runBlocking {
        val repo = repository()
        saveADay(repo, stid)
        // A second student's identical day, which loadAll(stid) must leave out.
        saveADay(repo, 7)
        // stid 0 is rejected.
        repo.saveLogs(0, day, "SELECT", listOf(apple), "")
        settle()

        repo.loadAll(stid)
        val s = repo.state.value
        assertEquals(stid, s.currentStid)
        // Only words with a new KB/FJ mark enter the history; fjkbpx takes the word's types.
        assertEquals(listOf("apple|KB|$day"), s.historyList.map { "${it.word}|${it.fjkbpx}|${it.taskdate}" })
        // The saves run on their own, so the rows come in any order.
        assertEquals(listOf("PX|0|60.0|>60|强化复习", "SELECT|1|1.5|1.5|", "SPOT|0|0.0|0|"),
            s.reviewList.map { "${it.logtype}|${it.isright}|${it.spendsecond}|${it.spendstr}|${it.prefix}" }.sorted())
        assertEquals(listOf("B1|书一|apple,pear|r.amr"), s.readLogList.map { "${it.code}|${it.codeCN}|${it.newWords}|${it.voiceFile}" })
        assertEquals(listOf("Q?|A|B|0"), s.quizLogList.map { "${it.question}|${it.correctAnswer}|${it.yourAnswer}|${it.isCorrect}" })
        // Student 0 has no rows, so loading it empties the review list.
        repo.loadReviews(0)
        assertEquals(emptyList<ReviewEntity>(), repo.state.value.reviewList)
    }

    @Test
    fun historyIsReadBackByASecondRepository() = runBlocking {
        val first = repository()
        saveADay(first, stid)
        first.loadAll(stid)
        val written = first.state.value

        val second = repository()
        second.loadAll(stid)
        // The whole state, all lists included, matches what the writing repository loaded.
        assertEquals(written, second.state.value)
        assertEquals(3, second.state.value.reviewList.size)
    }

    @Test
    fun syncTakesTheServerRowsInFullThenIncrementallyWithoutDuplicates() = runBlocking {
        graph.server
        val auth = graph.auth
        val student = auth.registerWithoutPhone()
        val today = StorageUtils.todayDate()
        // The upload body is the word list as JSON, deflated; the !! fails the test if
        // deflateString gives null.
        val data = ScreenHelpers.deflateString(Json.encodeToString(ListSerializer(Word.serializer()), listOf(apple)))!!
        assertTrue(auth.uploadStudyLog(student.token, today, data, 0, 0, "SELECT", 3, 1_000, ""))
        val repo = repository(auth)
        // A row saved on this device before the first sync: the full sync replaces it.
        repo.saveLogs(student.stid, day, "PX", listOf(apple), "")
        settle()

        // An empty last-sync date asks for the full history, so the local PX row saved earlier is
        // dropped and only the server's SELECT row for today remains.
        assertTrue(repo.syncHistory(student.stid, student.token, ""))
        val full = repo.state.value
        assertEquals(listOf("apple|SELECT|$today"), full.reviewList.map { "${it.word}|${it.logtype}|${it.taskdate}" })
        assertEquals(listOf(today), full.taskStatusList.map { it.taskdate })
        val lastSync = graph.store.getValue("history_last_sync_date", student.stid, "")
        // The stored mark is yesterday in yyyyMMdd form, so the next incremental sync asks for
        // today's rows again.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE), lastSync)

        // The incremental sync sends today's rows again; they replace the local copies.
        assertTrue(repo.syncHistory(student.stid, student.token, lastSync))
        // Ids are zeroed before comparing, since the replaced rows may come back under new ids
        // while their content stays the same.
        assertEquals(full.reviewList.map { it.copy(id = 0) }, repo.state.value.reviewList.map { it.copy(id = 0) })
        assertEquals(1, repo.state.value.taskStatusList.size)

        // A sync the server refuses (a wrong token) ends with the stored rows shown again.
        assertFalse(repo.syncHistory(student.stid, "wrong", lastSync))
        assertEquals(1, repo.state.value.reviewList.size)
        // The flag is reset after a failed sync just as after a successful one.
        assertFalse(repo.state.value.isSyncing)
    }
}
