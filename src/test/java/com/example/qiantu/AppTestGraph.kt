package com.example.qiantu

import android.Manifest
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.dao.StoreRepository
import app.session.SessionManager
import modules.AppModule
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
import app.screens.ScreenHelpers
import com.example.qiantu.models.Word
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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

    init {
        started()
    }

    /** Waits until the session manager has started (restored the saved session, loaded the tips, refreshed the student). */
    private fun started() = runBlocking { session.sessionState.first { it.isInitialized } }

    /** A new start of the app's process: a new component, whose singletons start again from the files. */
    fun restart() {
        HqeApplication::class.java.getDeclaredField("component\$delegate").apply { isAccessible = true }
            .set(app, lazyOf(SingletonComponent(AppModule(app))))
        started()
    }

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
    fun idleUntil(what: String = "condition", timeoutMs: Long = 20_000, condition: () -> Boolean) {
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

/**
 * A student who has walked the first start (consent, textbook, grade, daily count) as those pages save it, whose
 * school set study scope [scope] (the profile tab is only for "ALL"; the app reads it when it starts), and
 * who learned [learnedDaysAgo]'s words (the first [perDay] of the textbook each) on the days before; unless not
 * [task], today's task is fetched as the refresh page does (with the seed video [video] when set); the first [ignored]
 * words of the textbook are skipped. MainActivity then
 * starts at the check-in hub.
 */
fun AppTestGraph.readyStudent(perDay: Int = 3, vararg learnedDaysAgo: Long, scope: String = "ALL", tips: Boolean = false, px: Int = 0,
    booksRead: Boolean = false, video: Int = 0, task: Boolean = true, ignored: Int = 0): LoginInfo = runBlocking {
    store.setPrivacyConsentAgreed(true)
    val info = auth.registerWithoutPhone().copy(studyScope = scope)
    server.setStudyScope(info.stid, scope)
    session.loginFlow(info).collect {}
    store.setValue("SHOW_TIPS_WIN_CHECKIN", info.stid, tips)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.FOREGROUND_SERVICE_MICROPHONE")
    val unit = auth.getBookUnitsList(info.token).first()
    auth.setKbNewWordbyBkcode(unit.bkcode, unit.ccode, info.token)
    session.startSessionStateListening()
    val (code, name) = auth.getGrades(info.token).first()
    auth.setStudentGradeCode(info.token, code)
    session.setGradeName(name)
    auth.setWordPerDay("KB", perDay, "", "", info.token)
    session.setKbWordsPerDay(perDay)
    val all = server.wordSets(info.stid)
    val sets = all.map { it.jsonObject["word"]!!.jsonPrimitive.content }
    // The first [px] words marked for spelling and the first [ignored] skipped, as the word list page saves them.
    if (px + ignored > 0) auth.setKbNewWordsByWordsList(info.token, JsonArray(all.mapIndexed { i, w ->
        JsonObject(w.jsonObject + ("px" to JsonPrimitive(i < px)) + ("ignored" to JsonPrimitive(i < ignored))) }).toString())
    learnedDaysAgo.forEachIndexed { i, ago ->
        val words = sets.drop(i * perDay).take(perDay).map { Word(it, "KB", newKb = unit.bkcode) }
        val date = LocalDate.now().minusDays(ago).format(DateTimeFormatter.BASIC_ISO_DATE)
        val data = ScreenHelpers.deflateString(Json.encodeToString(ListSerializer(Word.serializer()), words))!!
        auth.uploadStudyLog(info.token, date, data, 0, 0, "SELECT", 30, 0, "")
    }
    // Every book of the stub read yesterday: today's task holds none.
    if (booksRead) {
        val books = Json.parseToJsonElement(javaClass.getResource("/seed.json")!!.readText()).jsonObject["readbooks"]!!
        val codes = (books as JsonArray).map { JsonObject(mapOf("code" to it.jsonObject["code"]!!)) }
        val date = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)
        auth.uploadStudyLog(info.token, date, ScreenHelpers.deflateString(JsonArray(codes).toString())!!, 0, 0, "READ", 30, 0, "")
    }
    // The seed video a teacher gave for today.
    if (video > 0) server.assignVideo(info.stid, video)
    if (task) {
        tasks.loadTaskData()
        tasks.refreshTasks().first()
    }
    info
}

/** A zone in which the device clock now reads [hour]:30 or so (the hub and the refresh page are locked from 0 to 5 h). */
fun zoneAtHour(hour: Int): java.util.TimeZone {
    val utcMin = (System.currentTimeMillis() / 60_000 % (24 * 60)).toInt()
    val off = Math.floorMod(hour * 60 + 30 - utcMin + 12 * 60, 24 * 60) - 12 * 60
    return java.util.TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (off < 0) "-" else "+", Math.abs(off) / 60, Math.abs(off) % 60))
}
