// android.support.v4.media.session.b_2: own code (f, the HTML the compensate report shows) with library members kept as
// one-line forwards to androidx.room.CoroutinesRoom: A = execute in a transaction, z = execute a query.
package android.support.v4.media.session

import android.os.CancellationSignal
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

@Suppress("DEPRECATION")
object b_2 {
    /** The HTML of the compensate report that the report screen shows (set by HistoryViewModel.setHtmlContent). */
    @JvmStatic var f: String = ""

    suspend fun A(db: RoomDatabase, callable: Callable<Any?>): Any? = CoroutinesRoom.execute(db, true, callable)

    suspend fun z(db: RoomDatabase, signal: CancellationSignal, callable: Callable<Any?>): Any? =
        CoroutinesRoom.execute(db, false, signal, callable)

    /** The chevron-right icon, built once by the book card (BookCardContent) and kept here. */
    @JvmStatic var c: ImageVector? = null

    /** material-icons' back arrow (Icons.AutoMirrored.Filled.ArrowBack), R8-merged here. */
    @JvmStatic fun D(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    /** material-icons' Refresh, R8-merged here: the reviewed-words icon of the check-in stats row. */
    @JvmStatic fun H(): ImageVector = Icons.Filled.Refresh

    /**
     * The answer countdown (spot check, kb select): counts down anew each time [restartKey] flips and
     * runs [onTimerEnd] at zero. The time limit is not known: 10 s.
     */
    @JvmStatic @androidx.compose.runtime.Composable
    fun e(restartKey: Boolean, onTimerEnd: () -> Unit) =
        androidx.compose.runtime.key(restartKey) { app.playback.AudioPlayer.TimerCountdown(10, true, onTimerEnd) }

    /** The check-in tips picture with its close button (TimeSyncContent.TipsDialogContent), in compiled form. */
    @JvmStatic fun p(onDismiss: app.ui.actions.DismissAction, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.ui.screens.TipsDialogContent(androidx.compose.ui.Modifier) { onDismiss() } }

    /** The check-in hub (route checkin), in compiled form: CheckinScreen.kt. */
    /** The profile page (PROFILE_ICON; NavActionCallback 12): app.profile.verify.ProfileScreen. */
    @JvmStatic fun a(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.ProfileScreen(navController) }

    /** The advance page (advance_screen; NavActionCallback 17): app.profile.verify.AdvanceScreen. */
    @JvmStatic fun l(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.AdvanceScreen(navController) }

    @JvmStatic fun b(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { CheckinScreen(navController) }

    /** The privacy consent page (route privacy_consent), in compiled form: PrivacyConsentPage.kt. */
    @JvmStatic fun k(navController: androidx.navigation.NavController, onAgree: app.ui.screens.AgreementCallback, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { PrivacyConsentPage(navController, onAgree) }

    /** The new words shown before spelling (ScreenContentLambda2's last kind): NewWordsList in PxPage.kt. */
    @JvmStatic fun n(title: String, newWordsList: List<*>, ttsHelper: app.audio2.TtsPlayer?, onDone: Function0<*>, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.composeui.NewWordsList(title, newWordsList.filterIsInstance<com.example.qiantu.models.Word>(), ttsHelper) { onDone.invoke() } }

    /** The video player page (route video_play/{videoUrl}), in compiled form: VideoPlayPage.kt. */
    @JvmStatic fun q(changed: Int, composer: androidx.compose.runtime.Composer, navController: androidx.navigation.NavHostController, videoUrl: String) =
        O.runComposable(composer) { VideoPlayPage(navController, videoUrl) }
}
