package app.playback

import android.database.Cursor
import androidx.compose.material.icons.filled.AddCircle
import androidx.room.util.getColumnIndexOrThrow as cursorColumnIndexOrThrow

/**
 * The shrunk merge class app.playback.AppScreensKt: screens the navigation graph calls, and
 * getColumnIndexOrThrow, Room's CursorUtil member under this name, which the data layer calls.
 */
object AppScreensKt {
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = cursorColumnIndexOrThrow(cursor, name)

    /** The help icon (the textbook picker's help button): app.screens.helpIcon. */
    @JvmStatic
    fun getHelpOutline(): androidx.compose.ui.graphics.vector.ImageVector = app.screens.helpIcon()

    /** The grade page (NavActionCallback 15): app/profile/verify/ProfileScreens.kt. */
    @JvmStatic
    fun GradeScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.GradeScreen(navController) }

    /** upload_set (ComposableRouteHandler 28, NavActionCallback 21): the recording-upload switch page. */
    @JvmStatic
    fun SetUploadMediaScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.SetUploadMediaScreen(navController) }

    /** A switch row's "off" icon (ProfileItemRenderer). */
    @JvmStatic
    fun uncheckedIcon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.AddCircle

    /** read_book/{bkcode} (ComposableRouteHandler 6): ReadBookPage. */
    @JvmStatic
    fun ReadBookScreen(changed: Int, composer: androidx.compose.runtime.Composer, navController: androidx.navigation.NavHostController, bkcode: String) =
        O.runComposable(composer) { ReadBookPage(navController, bkcode) }

    /** word_review (NavActionCallback 5), in compiled form: WordReviewScreen.kt. */
    @JvmStatic
    fun WordReviewScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { WordReviewScreen(navController) }

    /** The name ComposableRouteHandler 1 (word_review) calls the word review under. */
    @JvmStatic
    fun PlaybackHomeScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        WordReviewScreen(navController, composer, changed)

    /** compensate_report/{title} (ComposableRouteHandler 10): the compensate report page (b_2.f's HTML). */
    @JvmStatic
    fun TitleBar(changed: Int, composer: androidx.compose.runtime.Composer, navController: androidx.navigation.NavHostController, title: String) =
        O.runComposable(composer) { app.query.ui.CompensateReportScreen(navController, title) }

    /** The microphone-permission tip (app.playback.ShowOnboardingTip). */
    @JvmStatic
    fun ShowOnboardingTip(changed: Int, composer: androidx.compose.runtime.Composer) = app.playback.ShowOnboardingTip(changed, composer)

    /** The app's navigation (app.playback.AppNavigation). */
    @JvmStatic
    fun AppNavigation(viewModel: com.example.qiantu.AppNavigationViewModel?, composer: androidx.compose.runtime.Composer, changed: Int) =
        app.playback.AppNavigation(viewModel, composer, changed)
}
