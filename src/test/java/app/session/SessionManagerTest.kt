package app.session

import android.app.Application
import com.example.qiantu.dataRepository.SessionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {
    private lateinit var graph: SessionGraph

    @Before
    fun setUp() {
        graph = SessionGraph()
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun aSavedSessionIsRestoredByTheNextManager() = runBlocking {
        val first = graph.sessionManager()
        // The restore it starts finds nothing; wait for it so it can't land over the changes below.
        graph.scope.coroutineContext.job.children.toList().joinAll()
        first._sessionState.value = SessionData(stid = 42, token = "t", studentName = "Ann", isInitialized = true)
        first.setKbWordsPerDay(15)
        first.setGradeName("七年级")
        first.clearFirstLaunch()

        val second = graph.sessionManager()
        val restored = withTimeout(5_000) { second.sessionFlow.first { it.stid == 42 } }
        assertEquals(first.sessionState.value, restored)
        assertEquals(15, restored.kbWordsPerDay)
        assertEquals("七年级", restored.gradeName)
        assertFalse(restored.isNewUser)
    }
}
