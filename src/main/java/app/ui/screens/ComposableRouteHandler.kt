/*
 * Supplies the content for navigation-graph destinations as one callable object. Each instance is
 * built with a navigation controller and a fixed index, and every invocation runs the branch for
 * that index. Every branch first passes the scope, back-stack entry and trailing number to
 * LayoutHelpers.validateArgs, then calls one screen function with the controller and composer.
 * Five branches also read route arguments from the entry's bundle before calling their screen,
 * substituting defaults when a key or the whole bundle is absent.
 */
package app.ui.screens

import android.support.v4.media.session.SessionScreens
import animation.ComposableScope
import app.compose.LayoutHelpers
import app.composeui.ComposeScreens
import app.playback.AppScreensKt
import app.playback.AudioPlayer
import app.progress.charts.ProgressScreens
import app.query.ui.QueryScreens
import app.screens.ScreenHelpers
import app.ui.intro.AppScreens
import app.words.WordDialogs
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import compose.Composer

/**
 * Content of the navigation graph's composable destinations; [caseIndex] selects the screen to show.
 */
class ComposableRouteHandler(
    val navController: NavHostController,
    val caseIndex: Int
) : Function4<ComposableScope, NavBackStackEntry, Composer, Number, Unit> {
    /**
     * Each call re-runs the selection from the start. Because caseIndex is a val, one instance
     * always takes the same branch for its whole life.
     */
    override fun invoke(p1: ComposableScope, p2: NavBackStackEntry, p3: Composer, p4: Number) {
        when(caseIndex) {
            0 -> {
                // Every branch begins with this same call, which receives the receiver and the
                // entry, each followed by its label. p4 is used only here and is never passed on
                // to a screen.
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                WordDialogs.WordDialog(navController, p3, 8)
            }
            1 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AppScreensKt.PlaybackHomeScreen(navController, p3, 8)
            }
            2 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AppScreens.IntroScreen(navController, p3, 8)
            }
            3 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AudioPlayer.AudioPlayerScreen(navController, p3, 8)
            }
            4 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ComposeScreens.MainScreen(navController, p3, 8)
            }
            5 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ScreenHelpers.HelpScreen(navController, p3, 8)
            }
            6 -> run {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                // The string is empty both when arguments is null and when getString finds no
                // bkcode key. For example, a route entered without bkcode hands ReadBookScreen "".
                // This screen takes the integer first and the controller third, unlike the screens
                // without arguments.
                val arg = p2.arguments?.getString("bkcode") ?: ""
                AppScreensKt.ReadBookScreen(8, p3, navController, arg)
            }
            7 -> run {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                val arg = p2.arguments?.getString("bkcode") ?: ""
                AudioPlayer.BookAudioScreen(8, p3, navController, arg)
            }
            8 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ScreenHelpers.DetailScreen(navController, p3, 8)
            }
            9 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                QueryScreens.queryScreen(navController, p3, 8)
            }
            10 -> run {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                // Unlike the other string arguments, a missing title falls back to a fixed
                // non-empty default text rather than to an empty string. That keeps TitleBar from
                // ever receiving a blank value from this branch.
                val arg = p2.arguments?.getString("title") ?: "补偿报告"
                AppScreensKt.TitleBar(64, p3, navController, arg)
            }
            11 -> run {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                // This uses the same fallback as the bkcode branches: a missing dates key or a
                // null bundle gives DatesScreen an empty string.
                val arg = p2.arguments?.getString("dates") ?: ""
                AudioPlayer.DatesScreen(64, p3, navController, arg)
            }
            12 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ComposeScreens.ProfileScreen(navController, p3, 8)
            }
            13 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                WordDialogs.WordMeaningDialog(navController, p3, 8)
            }
            14 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                // WelcomeScreen takes an extra second parameter, which this branch always passes
                // as null.
                AppScreens.WelcomeScreen(navController, null, p3, 8)
            }
            15 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AppScreens.GuideScreen(navController, p3, 8)
            }
            16 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AudioPlayer.AudioListScreen(navController, p3, 8)
            }
            17 -> run {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                // Bundle.getInt already returns 0 for a missing key, so the elvis default matters
                // only when arguments is null. For example, a route that carries stid but no days
                // gives days 0 either way.
                val intExtra = p2.arguments?.getInt("stid") ?: 0
                val arg = p2.arguments?.getString("code") ?: ""
                val intExtra2 = p2.arguments?.getInt("words") ?: 0
                val intExtra3 = p2.arguments?.getInt("days") ?: 0
                // The four route values go in the order stid, code, words, days, with the
                // controller before them and the composer after. Adding a route argument means
                // keeping this order in step with the screen's parameters.
                ProgressScreens.ProgressHistoryScreen(navController, intExtra, arg, intExtra2, intExtra3, p3, 8)
            }
            18 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                SessionScreens.SessionListScreen(navController, p3, 8)
            }
            19 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ComposeScreens.CatalogScreen(navController, p3, 8)
            }
            20 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AppScreens.StartScreen(navController, p3, 8)
            }
            21 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                WordDialogs.WordCardDialog(navController, p3, 8)
            }
            22 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                SessionScreens.SessionDetailScreen(navController, p3, 8)
            }
            23 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AudioPlayer.AudioSettingsScreen(navController, p3, 8)
            }
            24 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ScreenHelpers.HistoryScreen(navController, p3, 8)
            }
            25 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ScreenHelpers.AboutScreen(navController, p3, 8)
            }
            26 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AudioPlayer.AudioHistoryScreen(navController, p3, 8)
            }
            27 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                // Index 27 renders the same list screen as index 16, so both route entries show
                // identical content.
                AudioPlayer.AudioListScreen(navController, p3, 8)
            }
            28 -> {
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                AppScreensKt.SetUploadMediaScreen(navController, p3, 8)
            }
            else -> {
                // Any index not matched above falls through to MoreScreen, including negatives and
                // values above 28. A mistyped caseIndex therefore still shows a screen instead of
                // failing.
                LayoutHelpers.validateArgs(p4, p1, "\$this\$composable", p2, "it")
                ComposeScreens.MoreScreen(navController, p3, 8)
            }
        }
    }
}
