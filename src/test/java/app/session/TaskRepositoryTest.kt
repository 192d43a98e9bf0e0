/*
 * Checks how TaskRepository keeps today's task on the device. The stored metadata decides whether
 * loadTaskData keeps or clears the stored lists. The saved word, review, px, book, check and spot
 * lists and the task states must be read back by a fresh repository on the same store and files.
 * prepareRelearn must turn first-turn mistakes into a stored relearn round. Each test stores the
 * metadata before the first loadTaskData, as a fetch would have left it.
 */
package app.session

import android.app.Application
import app.audio2.StorageUtils
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData
import com.example.qiantu.models.Book
import com.example.qiantu.models.PxLog
import com.example.qiantu.models.SelectLog
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import com.example.qiantu.models.WordCheck
import com.example.qiantu.models.WordSpot
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
class TaskRepositoryTest {
    private val stid = 42
    private lateinit var graph: SessionGraph
    private lateinit var session: SessionManager

    @Before
    fun setUp() {
        graph = SessionGraph()
        // The session manager starts against the test server; its state is then set to student 42
        // with a plain token, so the repository works for that student without a login.
        session = graph.sessionManager()
        session._sessionState.value = SessionData(stid = stid, token = "t", isInitialized = true)
    }

    @After
    fun tearDown() = graph.close()

    /** Stores today's metadata under the student, as a fetch of today's task leaves it. */
    private suspend fun storeMeta(taskDate: String) {
        graph.store.setValue("main_taskMetaDataJson", stid,
            Json.encodeToString(TaskMetaData.serializer(), TaskMetaData(stid = stid, taskDate = taskDate)))
    }

    /**
     * The chosen answer matches 苹果 only when right; turns marks which turn the answer belongs to.
     */
    private fun selectLog(turns: Int, right: Boolean) = SelectLog(1L, 2L, 3L, "苹果", if (right) "苹果" else "梨", turns)

    @Test
    fun todaysListsAndTaskStatesAreReadBackByANewRepository() = runBlocking {
        // Metadata dated today makes loadTaskData keep what is stored instead of clearing it.
        storeMeta(StorageUtils.todayDate())
        val repo = graph.taskRepository(session)
        repo.loadTaskData()
        assertEquals(stid, repo.taskMeta.value.stid)
        assertTrue(repo.taskMeta.value.initFinished)

        val words = listOf(Word(word = "apple", swordId = 7, trans = "苹果", selectLog = mutableListOf(selectLog(1, true))))
        val review = listOf(Word(word = "pear", swordId = 8))
        val px = listOf(Word(word = "plum", swordId = 9))
        val books = listOf(Book(code = "b1", name = "Book 1", text = "A text."))
        val checks = listOf(WordCheck(word = "cat", swordId = 3, correct = true))
        val spots = listOf(WordSpot(word = "dog", swordId = 4, transCorrect = "狗", transSelect = "狗"))
        repo.saveWords(words)
        repo.saveReview(review)
        repo.savePx(px)
        repo.saveBooks(books)
        repo.saveCheckWords(checks)
        repo.saveWordSpots(spots)
        // updateTaskState returns a flow; first() waits until the new state is in place before the
        // next step.
        repo.updateTaskState(TaskType.Select, repo.getTaskState(TaskType.Select).copy(finished = true, stars = 30)).first()
        // The Read state's studyUnit matches the book's name, so on reload that book comes back
        // finished, carrying the state's teacher and tsp.
        repo.updateTaskState(TaskType.Read, repo.getTaskState(TaskType.Read)
            .copy(finished = true, studyUnit = "Book 1", teacher = "Li", tsp = 123L, achieveSeconds = 60)).first()

        // Built on the same store and the already open history.db, so everything below comes from
        // what was saved.
        val again = graph.taskRepository(session)
        again.loadTaskData()
        assertEquals(words, again.words.value)
        assertEquals(review, again.reviewWords.value)
        assertEquals(px, again.pxWords.value)
        assertEquals(listOf(books[0].copy(finished = true, defaultTeacher = "Li", lastFinishTS = 123L)), again.books.value)
        assertEquals(checks, again.checkWords.value)
        assertEquals(spots, again.wordSpots.value)
        val select = again.getTaskState(TaskType.Select)
        assertTrue(select.finished)
        assertEquals(30, select.stars)
        assertTrue(again.getTaskState(TaskType.Read).finished)
        // achieveSeconds from the Read state is read back on the metadata.
        assertEquals(60, again.taskMeta.value.achieveSeconds)
        // The review list's file and its backup hold the same text.
        assertEquals(File(graph.app.filesDir, "review_$stid.json").readText(),
            File(graph.app.filesDir, "review_backup_$stid.json").readText())
    }

    @Test
    fun anEarlierTaskDateClearsTheStoredTask() = runBlocking {
        storeMeta(StorageUtils.todayDate())
        val repo = graph.taskRepository(session)
        repo.loadTaskData()
        repo.saveWords(listOf(Word(word = "apple", swordId = 7)))
        // An earlier task date is stored after the words were saved, so the stored task now
        // belongs to a past day.
        storeMeta("20000101")

        val again = graph.taskRepository(session)
        again.loadTaskData()
        assertTrue(again.words.value.isEmpty())
        // The word list is cleared in its file too, not only in memory, while the metadata still
        // names the student.
        assertEquals("[]", File(graph.app.filesDir, "words_$stid.json").readText())
        assertEquals(stid, again.taskMeta.value.stid)
        assertTrue(again.taskMeta.value.initFinished)
    }

    @Test
    fun relearnKeepsTheWordsWrongAtTheFirstTurnAndIsStored() = runBlocking {
        storeMeta(StorageUtils.todayDate())
        val repo = graph.taskRepository(session)
        repo.loadTaskData()
        // Wrong at turn 1 and right at turn 2 means wrong at the first turn, so this word is the
        // one kept for relearning.
        val wrong = Word(word = "apple", swordId = 7, due = 1, selectLog = mutableListOf(selectLog(1, false), selectLog(2, true)))
        val right = Word(word = "pear", swordId = 8, due = 1, selectLog = mutableListOf(selectLog(1, true)))
        repo.saveWords(listOf(wrong, right))
        repo.savePx(listOf(Word(word = "plum", swordId = 9, pxLog = mutableListOf(PxLog(1L, 2L, 3L, 1, true)))))
        // Taken before prepareRelearn so the stored relearn time can be checked to lie at least
        // 3,600,000 ms (one hour) after it.
        val before = System.currentTimeMillis()

        repo.prepareRelearn()

        // The wrong word comes back due again with its log cleared; a right answer drops out.
        assertEquals(listOf(wrong.copy(selectLog = mutableListOf(), due = 0)), repo.words.value)
        assertTrue(repo.pxWords.value.isEmpty())
        val select = repo.getTaskState(TaskType.Select)
        assertTrue(select.isRelearn && select.active)
        assertFalse(select.finished || select.commited)
        // Only the select task enters relearn; the px list is cleared and px is not marked as
        // relearn.
        assertFalse(repo.getTaskState(TaskType.Px).isRelearn)

        val again = graph.taskRepository(session)
        again.loadTaskData()
        assertTrue(again.taskMeta.value.needRelearn)
        // wordsLenNew counts the one word kept for relearning.
        assertEquals(1, again.taskMeta.value.wordsLenNew)
        assertTrue(again.taskMeta.value.relearnTsp >= before + 60 * 60 * 1000L)
        assertTrue(again.getTaskState(TaskType.Select).isRelearn)
    }
}
