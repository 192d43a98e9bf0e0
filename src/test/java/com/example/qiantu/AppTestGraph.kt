package com.example.qiantu

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.dao.StoreRepository
import app.session.SessionManager
import app.session.TaskRepository
import app.ui.screens.ActivityRetainedComponent
import app.ui.screens.SingletonComponent
import app.ui.screens.ViewModelComponentImpl
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.repository.AuthRepository
import com.example.qiantu.repository.NetworkModule
import java.net.URI
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import video.VideoSource

/**
 * The app as its own DI builds it, for Robolectric tests run with `@Config(application = HqeApplication::class)`
 * (the manifest's application, so the default). Starts stubs/server in this process on the port of the app's
 * setting (R.string.server_base_url); close() stops it. One graph per test.
 */
class AppTestGraph : AutoCloseable {
    /** The application under test; it creates the component once. */
    val app: HqeApplication = RuntimeEnvironment.getApplication() as HqeApplication

    /** HqeApplication's SingletonComponent. */
    val component: SingletonComponent get() = app.component

    /** The stub server, with a fresh data folder. */
    val server: StubServer = StubServer(URI(NetworkModule.serverBaseUrl).port,
        Files.createTempDirectory("qiantu-stub-test").toFile()).start()

    /** The session manager, task repository, store and auth repository the view models get. */
    val session get() = component.audioRecorderProvider.get() as SessionManager
    val tasks get() = component.mediaRepositoryProvider.get() as TaskRepository
    val store get() = component.mapOfStringBooleanProvider.get() as StoreRepository
    val auth get() = component.workerProvider.get() as AuthRepository

    /**
     * A new view model of [cls], built as hiltViewModel() gets it: by class from a new ViewModelComponentImpl's map;
     * [args] are its navigation arguments (its SavedStateHandle).
     */
    fun <T : ViewModel> viewModel(cls: Class<T>, args: Map<String, Any?> = emptyMap()): T {
        val vmComponent = ViewModelComponentImpl(component, ActivityRetainedComponent(component), VideoSource(SavedStateHandle(args)))
        return cls.cast(vmComponent.hiltViewModelMap[cls]!!.get())
    }

    /**
     * Runs the main looper (viewModelScope's dispatcher; don't block it with runBlocking while a view model works)
     * until [condition] holds; fails after [timeoutMs], naming [what] it waited for.
     */
    fun idleUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Registers a new student as the app does (registerWithoutPhone, then loginFlow) and signs it in. */
    fun newStudent(): LoginInfo = runBlocking {
        val info = auth.registerWithoutPhone()
        session.loginFlow(info).collect {}
        info
    }

    /** Stops the stub server and deletes its data. */
    override fun close() {
        server.stop()
        server.dataDir.deleteRecursively()
    }
}
