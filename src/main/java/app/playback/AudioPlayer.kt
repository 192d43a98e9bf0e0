package app.playback

import android.content.Context
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import android.database.Cursor
import android.media.MediaPlayer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.room.RoomDatabase
import app.ui.actions.DelayedAction
import androidx.sqlite.db.SupportSQLiteQuery
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Plays audio files (word audio) with MediaPlayer. query is Room's DBUtil.query under its shrunk
 * name, forwarded to RoomDatabase.query.
 */
object AudioPlayer {
    /** True while a file plays; cleared when it ends, fails or is cancelled. */
    @JvmField
    var isPlaying = false

    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = db.query(query, null)

    /** phone_change_screen (ComposableRouteHandler 23) forwards to ScreenHelpers.showPhoneVerifyScreen (NavActionCallback 11). */
    @JvmStatic
    fun AudioSettingsScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        app.screens.ScreenHelpers.showPhoneVerifyScreen(navController, composer, changed)

    /** The back arrow of the account pages. */
    @JvmStatic
    fun getArrowBackIcon(): androidx.compose.ui.graphics.vector.ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    /** Opens [url] in the browser (the upgrade page's other download address). */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** upgrade, self_upgrade (ComposableRouteHandler 16, 27): UpgradePage. */
    @JvmStatic
    fun AudioListScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { UpgradePage(navController) }

    /** about (ComposableRouteHandler 26): AboutPage. */
    @JvmStatic
    fun AudioHistoryScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { AboutPage(navController) }

    // The restart lambdas' names (NavActionCallback kinds 10 and 16) of the two AudioPlayer screens above.
    @JvmStatic
    fun AudioPlaybackScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        AudioListScreen(navController, composer, changed)

    /** NavActionCallback 22: the phone page (the graph calls it AudioSettingsScreen). */
    @JvmStatic
    fun AudioProgress(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        AudioSettingsScreen(navController, composer, changed)

    @JvmStatic
    fun AudioControls(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        AudioHistoryScreen(navController, composer, changed)

    /** The upgrade page's download button (ActionLambda kind 9 restarts it). */
    @JvmStatic
    fun StateButton(state: app.profile.verify.VmUiState, onClick: Function0<Unit>, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { UpgradeStateButton(state, onClick) }

    /** A text button of the upgrade page (ActionLambda kind 10 restarts it). */
    @JvmStatic
    fun LabelButton(label: String, onClick: Function0<Unit>, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { UpgradeLabelButton(label, onClick) }

    @JvmStatic
    fun canInstallPackages(context: Context): Boolean = canRequestPackageInstalls(context)

    @JvmStatic
    fun installApk(context: Context, apkUri: android.net.Uri, launcher: androidx.activity.result.ActivityResultLauncher<in android.content.Intent>, onError: (String) -> Unit) =
        app.playback.installApk(context, apkUri, launcher, onError)

    @JvmStatic
    fun checkStoragePermission(context: Context, launcher: activity.ActivityLauncher): Boolean =
        app.playback.checkStoragePermission(context, launcher)

    @JvmStatic
    fun startDownload(context: Context, info: app.profile.verify.VmUiState, scope: kotlinx.coroutines.CoroutineScope, onState: (Any?) -> Unit) =
        app.playback.startDownload(context, info, scope, onState)

    /** html_disp/{title}/{url}: the page at [url] in a WebView under [title] (ComposeActionLambda2 kind 1 restarts it). */
    @Composable
    fun HtmlPage(
        title: String, url: String, navController: androidx.navigation.NavController,
        viewModel: com.example.qiantu.login.HtmlViewModel = androidx.hilt.navigation.compose.hiltViewModel(),
    ) = HtmlDisplayPage(title, url, navController, viewModel)

    /** The quiz's current question (QuizStartAction 0): QuizQuestion in ReadingPages.kt; the answer goes to [onNextQuestion] (ActionHandlerLambda 3). */
    @Composable
    fun startQuiz(book: com.example.qiantu.models.Book, currentIndex: Int, totalSeconds: Int, onNextQuestion: app.ui.screens.ActionHandlerLambda) =
        androidx.compose.foundation.layout.Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(12f))) {
            QuizQuestion(book, currentIndex) { index, answer -> onNextQuestion(index, answer) }
        }

    /** The quiz's result (QuizStartAction 1): QuizResult in ReadingPages.kt; "完成" runs [onComplete]. */
    @Composable
    fun finishBook(bookName: String, totalCount: Int, errorCount: Int, onComplete: () -> Unit) =
        androidx.compose.foundation.layout.Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(12f))) {
            QuizResult(bookName, totalCount, errorCount, onComplete)
        }

    /** read_quiz/{bkcode} (ComposableRouteHandler 7): ReadQuizPage. */
    @JvmStatic
    fun BookAudioScreen(changed: Int, composer: androidx.compose.runtime.Composer, navController: androidx.navigation.NavHostController, bkcode: String) =
        O.runComposable(composer) { ReadQuizPage(navController, bkcode) }

    /** Plays [file] [times] times, [delayMs] apart; each play suspends until it has ended. */
    suspend fun playMultipleTimes(context: Context, file: File, times: Int, delayMs: Long) {
        repeat(times) { i ->
            if (i > 0) delay(delayMs)
            playOnce(file)
        }
    }

    suspend fun play(context: Context, file: File, times: Int, delayMs: Long) = playMultipleTimes(context, file, times, delayMs)

    private suspend fun playOnce(file: File) = suspendCancellableCoroutine<Unit> { cont ->
        val player = MediaPlayer()
        isPlaying = true
        player.setOnCompletionListener {
            it.release()
            isPlaying = false
            cont.resume(Unit)
        }
        player.setOnErrorListener { mp, what, extra ->
            mp.release()
            isPlaying = false
            cont.resumeWithException(IOException("Error playing audio: what=$what, extra=$extra"))
            true
        }
        cont.invokeOnCancellation {
            if (player.isPlaying) player.stop()
            player.release()
            isPlaying = false
        }
        try {
            player.setDataSource(file.absolutePath)
            player.prepare()
            player.start()
        } catch (e: Exception) {
            player.release()
            isPlaying = false
            throw e
        }
    }

    /**
     * Shows the seconds left of a [seconds] countdown that ticks once a second while [enabled]; at zero it
     * starts again from [seconds] and calls [onTimerEnd] (DelayedAction does one tick per run).
     */
    @Composable
    fun TimerCountdown(seconds: Int, enabled: Boolean, onTimerEnd: () -> Unit) {
        val counter = remember { mutableIntStateOf(seconds) }
        LaunchedEffect(counter.intValue, enabled) {
            if (enabled) DelayedAction(seconds, onTimerEnd, counter).run()
        }
        Text("${counter.intValue}")
    }

    /** The check-in tab's icon (CheckinRoute.CHECKIN). */
    @JvmStatic
    fun getCheckinIcon(): androidx.compose.ui.graphics.vector.ImageVector = Icons.Filled.CheckCircle

    /** word_select (ComposableRouteHandler 3, NavActionCallback 6), in compiled form: WordSelectScreen.kt. */
    @JvmStatic
    fun AudioPlayerScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { WordSelectScreen(navController) }

    /** dates_query/{dates} (ComposableRouteHandler 11): one day's results, logs and recordings. */
    @JvmStatic
    fun DatesScreen(changed: Int, composer: androidx.compose.runtime.Composer, navController: androidx.navigation.NavHostController, dates: String) =
        O.runComposable(composer) { app.query.ui.DatesQueryScreen(navController, dates) }

    /** A study log's type (the logtype the task submission saves) as the query screens show it. */
    @JvmStatic
    fun logTypeName(logType: String): String = when (logType) {
        "CHECK" -> "检测"
        "SELECT" -> "选词"
        "REVIEW" -> "复习"
        "READ" -> "阅读"
        "PX" -> "拼写"
        "SPOT" -> "抽查"
        else -> logType
    }

    /** The review summary's mode label: the log type's name. */
    @JvmStatic
    fun modeLabel(mode: String): String = logTypeName(mode)

    /** A duration in seconds as minutes and seconds, e.g. 75 -> "1分15秒". */
    @JvmStatic
    fun formatDuration(seconds: Long): String = if (seconds >= 60) "${seconds / 60}分${seconds % 60}秒" else "${seconds}秒"

    /** A timestamp (ms) as the time of day, HH:mm:ss. */
    @JvmStatic
    fun formatTimestamp(tsp: Long): String = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(tsp))

    /** The same time-of-day text under its shrunk name (ReviewContentRenderer's session start and end). */
    @JvmStatic
    fun N(tsp: Long): String = formatTimestamp(tsp)

    /** A group of recorded readings (ReviewListItemContent kind 0): its title, then each record. */
    @JvmStatic
    fun RecordGroup(
        title: String, records: List<app.query.ui.AppComponent>, all: List<app.query.ui.AppComponent>,
        selection: app.query.ui.SelectionState?, onSelect: app.query.ui.SelectionHandler, composer: androidx.compose.runtime.Composer, changed: Int,
    ) = O.runComposable(composer) { app.query.ui.RecordGroupContent(title, records, selection, onSelect) }

    /** One recorded reading (ReviewListItemContent kind 0), highlighted when it is the one playing. */
    @JvmStatic
    fun RecordItem(
        record: app.db.entity.ReadLogEntity, isSelected: Boolean, onSelect: app.query.ui.SelectionHandler,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = O.runComposable(composer) { app.query.ui.RecordItemContent(record, isSelected, onSelect) }

    /** A dates-query review row (KbSelectItemContent's else kind): app/wordbook/ui/WordbookParts.kt. */
    @Composable
    fun ReviewItem(item: app.db.entity.ReviewEntity, audioNumber: Int, onPlay: () -> Unit) =
        app.wordbook.ui.ReviewLogRow(item, audioNumber, onPlay)
}
