/*
 * Runs the task flow end to end against the test server. setUp registers a student, sets a
 * textbook and three new words a day through AuthRepository, starts the session manager and points
 * its state at that student. The tests fetch today's task with loadTaskData followed by
 * refreshTasks, upload a finished select task with syncTask, and refresh the student's info. They
 * check the stored task, the logs the server received and the history tables. Work launched on the
 * shared application scope is awaited with settle() before assertions and before teardown.
 */
package app.session

import android.app.Application
import app.audio2.DoneSignal
import app.audio2.ErrorState
import app.audio2.StorageUtils
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.SelectLog
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Today's task, its upload and the session refresh through the session layer, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskServerTest {
    private lateinit var graph: SessionGraph
    private lateinit var session: SessionManager
    private lateinit var student: LoginInfo

    @Before
    fun setUp() = runBlocking {
        graph = SessionGraph()
        // Reading the property starts the test server before the first request.
        graph.server
        student = graph.auth.registerWithoutPhone()
        // A textbook from its first unit and three new words a day, as the settings screens set them.
        val unit = graph.auth.getBookUnitsList(student.token).first()
        graph.auth.setKbNewWordbyBkcode(unit.bkcode, unit.ccode, student.token)
        graph.auth.setWordPerDay("KB", 3, "", "", student.token)
        session = graph.sessionManager()
        // The session manager's start-up work is awaited before its state is replaced with the
        // student's.
        settle()
        session._sessionState.value = SessionData(stid = student.stid, token = student.token, isInitialized = true)
    }

    @After
    fun tearDown() = runBlocking {
        // Launched work is awaited before the databases and the server are closed under it.
        settle()
        graph.close()
    }

    /** Waits for the work launched on the application scope (media download, history saves). */
    private suspend fun settle() = graph.scope.coroutineContext.job.children.toList().joinAll()

    private suspend fun fetched(): TaskRepository {
        val repo = graph.taskRepository(session)
        repo.loadTaskData()
        // The first value the refresh flow emits must be DoneSignal; an ErrorState fails here.
        assertTrue(repo.refreshTasks().first() is DoneSignal)
        return repo
    }

    @Test
    fun todaysTaskIsFetchedAndStored() = runBlocking {
        graph.server.assignVideo(student.stid, 3)
        val repo = fetched()
        assertEquals(StorageUtils.todayDate(), repo.taskMeta.value.taskDate)
        // Three words, the daily count set in setUp, all KB and each with a translation.
        assertEquals(3, repo.words.value.size)
        assertTrue(repo.words.value.all { it.types == "KB" && it.trans.isNotBlank() })
        assertFalse(repo.getTaskState(TaskType.Select).commited)

        val again = graph.taskRepository(session)
        again.loadTaskData()
        // The reloaded metadata differs only in initFinished, which loadTaskData sets.
        assertEquals(repo.taskMeta.value.copy(initFinished = true), again.taskMeta.value)
        assertEquals(repo.words.value, again.words.value)
        assertEquals(repo.books.value, again.books.value)

        // Fetched again the same day, the watched video stays done.
        again.updateTaskState(TaskType.Video, again.getTaskState(TaskType.Video).copy(finished = true, commited = true)).first()
        // A second fetch on the same day keeps the video's committed state instead of resetting
        // it.
        assertTrue(again.refreshTasks().first() is DoneSignal)
        assertTrue(again.getTaskState(TaskType.Video).commited)
    }

    @Test
    fun aCorruptedTaskBodyIsRejected() = runBlocking {
        // The server damages the next task body; the error names the CRC32 check and nothing is
        // stored, leaving no words and an empty task date.
        graph.server.corruptNextTodayTask = true
        val repo = graph.taskRepository(session)
        repo.loadTaskData()
        val result = repo.refreshTasks().first()
        assertTrue((result as ErrorState).exception.message!!.contains("CRC32"))
        assertTrue(repo.words.value.isEmpty())
        assertEquals("", repo.taskMeta.value.taskDate)
    }

    @Test
    fun aFinishedTaskIsUploadedAsAStudyLogAndKeptInTheHistoryTables() = runBlocking {
        val repo = fetched()
        val date = repo.taskMeta.value.taskDate
        // Each word is answered right at turn 1, with chosen and correct answer both its trans,
        // over 1.5 s (1_000 to 2_500).
        val words = repo.words.value.map { w ->
            w.copy(selectLog = mutableListOf(SelectLog(1_000, 1_500, 2_500, w.trans, w.trans, 1)))
        }
        repo.saveWords(words)
        repo.updateTaskState(TaskType.Select, repo.getTaskState(TaskType.Select).copy(finished = true, stars = 3, startTsp = 1_000)).first()

        // syncTask uploads the finished select task; settle() then waits for the history saves it
        // launched.
        assertTrue(repo.syncTask().first() is DoneSignal)
        settle()
        assertTrue(repo.getTaskState(TaskType.Select).commited)
        // Exactly one study log arrives, with type SELECT, the task date, 3 stars and the words in
        // task order in its data array.
        val log = graph.server.receivedStudyLogs(student.stid).single()
        assertEquals(listOf("SELECT", date, "3"), listOf(log.logType, log.taskDate, log.stars.toString()))
        assertEquals(words.map { it.word }, log.data.jsonArray.map { it.jsonObject["word"]!!.jsonPrimitive.content })

        val history = repo.historyRepository
        history.loadHistory(student.stid)
        history.loadReviews(student.stid)
        // Each uploaded word is kept as a KB history row and as a right SELECT review row with 1.5
        // s spent.
        assertEquals(words.map { "${it.word}|KB|$date" }.sorted(), history.state.value.historyList.map { "${it.word}|${it.fjkbpx}|${it.taskdate}" }.sorted())
        assertEquals(words.map { "${it.word}|SELECT|1|1.5" }.sorted(),
            history.state.value.reviewList.map { "${it.word}|${it.logtype}|${it.isright}|${it.spendsecond}" }.sorted())
    }

    @Test
    fun refreshingTheStudentTakesItsInfoAndFlagsAnUpgrade() = runBlocking {
        // With the server's minimum at 999 the session flags a forced upgrade (needUpgrade set,
        // canUpgrade clear); with the minimum at 0 only canUpgrade is set.
        graph.server.versionCode = 1_000
        graph.server.minVersionCode = 999
        session.refreshStudentInfo()
        val forced = session.sessionState.value
        assertEquals(student.name, forced.studentName)
        assertEquals(3, forced.kbWordsPerDay)
        assertTrue(forced.needUpgrade && !forced.canUpgrade)

        graph.server.minVersionCode = 0
        session.refreshStudentInfo()
        assertTrue(session.sessionState.value.canUpgrade && !session.sessionState.value.needUpgrade)
    }
}
