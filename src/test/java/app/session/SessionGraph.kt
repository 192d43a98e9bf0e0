package app.session

import android.app.Application
import androidx.room.Room
import app.data.dao.StoreRepository
import com.example.qiantu.data.StoreDatabase
import com.example.qiantu.dataRepository.room.AppDatabase
import com.example.qiantu.repository.AuthRepository
import com.example.qiantu.repository.AuthRepositoryRun
import com.example.qiantu.repository.CoroutineModule
import com.example.qiantu.repository.NetworkModule
import java.net.URI
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * The session-layer objects built as the app's DI (ModuleProvider) builds them, on store.db and
 * history.db in the test's files, reaching the backend through the app's setting
 * (R.string.server_base_url). [server] starts the stub server there on first use.
 */
class SessionGraph {
    val app: Application = RuntimeEnvironment.getApplication()
    val scope: CoroutineScope = CoroutineModule.provideApplicationScope()
    val storeDb: StoreDatabase = Room.databaseBuilder(app, StoreDatabase::class.java, "store.db").build()
    val store = StoreRepository(storeDb.storeDao())
    val auth: AuthRepository
    val authRun: AuthRepositoryRun

    init {
        NetworkModule.readSettings(app)
        val json = NetworkModule.provideJson()
        auth = NetworkModule.provideAuthRepository(NetworkModule.provideServerApiService(
            NetworkModule.provideServerRetrofit(json, NetworkModule.provideServerOkHttpClient())))
        authRun = NetworkModule.provideAuthRepositoryRun(NetworkModule.provideRunApiService(
            NetworkModule.provideRunRetrofit(json, NetworkModule.provideRunOkHttpClient())))
    }

    private val stub = lazy {
        StubServer(URI(NetworkModule.serverBaseUrl).port, Files.createTempDirectory("qiantu-stub-test").toFile()).start()
    }
    /** The stub server on the port of the setting, with a fresh data folder; close() stops it. */
    val server: StubServer by stub

    /** A session manager once it has started (its start reaches the server). */
    fun sessionManager() = server.let { SessionManager(app, store, scope, auth, authRun) }
        .also { runBlocking { it.sessionState.first { s -> s.isInitialized } } }

    private var appDb: AppDatabase? = null

    fun taskRepository(session: SessionManager): TaskRepository {
        val db = appDb ?: Room.databaseBuilder(app, AppDatabase::class.java, "history.db").build().also { appDb = it }
        val history = HistoryRepository(scope, session, store, auth, db.historyDao(), db.recordDao(),
            db.sessionDao(), db.progressDao(), db.resultDao())
        return TaskRepository(store, app, scope, auth, session, history)
    }

    fun close() {
        storeDb.close()
        appDb?.close()
        if (stub.isInitialized()) {
            server.stop()
            server.dataDir.deleteRecursively()
        }
    }
}
