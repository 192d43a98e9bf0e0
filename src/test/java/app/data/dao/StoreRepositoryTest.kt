/*
 * Checks StoreRepository against a real Room store.db under Robolectric. Values keyed by name and
 * student id come back with the type of the default passed to getValue, survive closing and
 * reopening the file, and are replaced by a later write. The privacy consent lives under student
 * 0. Each call to store() opens the same file again, and every database it opened is closed after
 * each test.
 */
package app.data.dao

import android.app.Application
import androidx.room.Room
import com.example.qiantu.data.StoreDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreRepositoryTest {
    /**
     * Every database store() opens is kept here so tearDown can close them all, including one a
     * test has already closed.
     */
    private val dbs = mutableListOf<StoreDatabase>()

    /** The store as the app's DI builds it (ModuleProvider 6 and 7). */
    private fun store(): StoreRepository {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), StoreDatabase::class.java, "store.db").build()
        dbs += db
        return StoreRepository(db.storeDao())
    }

    @After
    fun tearDown() = dbs.forEach { it.close() }

    @Test
    fun valuesRoundTripTypedByTheirDefaultAndSurviveReopening() = runBlocking {
        val store = store()
        assertEquals("none", store.getValue("main_session_state", 0, "none"))
        store.setValue("main_session_state", 0, "{\"stid\":7}")
        store.setValue("readbook_trans_font_size", 7, 18)
        store.putString("history_last_sync_date", 7, "2025-03-01")
        // Closing the first handle before store() opens the file again makes the reads below come
        // from the file.
        dbs.last().close()

        val again = store()
        assertEquals("{\"stid\":7}", again.getValue("main_session_state", 0, ""))
        assertEquals(18, again.getValue("readbook_trans_font_size", 7, 14))
        assertEquals("2025-03-01", again.getValue("history_last_sync_date", 7, ""))
        // Keys belong to one student.
        assertEquals("", again.getValue("history_last_sync_date", 8, ""))
    }

    @Test
    fun aNewValueReplacesTheStoredOne() = runBlocking {
        val store = store()
        store.setValue("main_taskMetaDataJson", 7, "old")
        store.setValue("main_taskMetaDataJson", 7, "new")
        assertEquals("new", store.getValue("main_taskMetaDataJson", 7, ""))
    }

    @Test
    fun privacyConsentIsKeptForStudentZero() = runBlocking {
        val store = store()
        assertFalse(store.isPrivacyConsentAgreed())
        store.setPrivacyConsentAgreed(true)
        assertTrue(store.isPrivacyConsentAgreed())
        // The consent is an ordinary Boolean value under key privacy_consent_agreed and student 0.
        assertTrue(store.getValue("privacy_consent_agreed", 0, false))
    }
}
