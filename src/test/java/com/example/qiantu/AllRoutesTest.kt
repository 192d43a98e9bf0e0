/*
 * Starts MainActivity for a ready student, waits for the check-in hub, then drives the
 * NavHostController it finds straight to each listed route in turn. After each navigation it
 * checks that the Compose windows show some non-blank text. Routes that take arguments get
 * concrete values, such as a stub-served page or a book code.
 */
package com.example.qiantu

import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every route of the app's graph (NavRouteLambda kind 0) opens in MainActivity without an error and shows text. */
@RunWith(RobolectricTestRunner::class)
class AllRoutesTest {
    @Test
    fun everyRouteOpensAndShowsText() = AppTestGraph().use { graph ->
        graph.readyStudent()
        // readyStudent runs before the driver exists, so the activity starts at the hub, and
        // waiting for its heading means NavHost has composed before navController() searches the
        // activity's lifecycle observers for the controller.
        AppScreenDriver(graph).use { app ->
            app.waitFor("今日打卡")
            val nav = app.navController()
            // Uri.encode escapes the URL's slashes and colon, so the whole address stays one
            // segment of the route instead of adding path segments.
            val page = Uri.encode(graph.server.baseUrl + "private/yhxy.html")
            val routes = listOf(
                "privacy_consent", "upgrade", "new_user", "select_kb", "set_daily_word_count", "html_disp/用户协议/$page",
                "checkin", "word_check", "word_review", "spot_check", "word_select", "px", "select_book", "read_book/PEP7A",
                "read_quiz/PEP7A", "history", "total_query", "compensate_report/补偿报告", "dates_query/2026-12-16", "words",
                "parent_for_select_kb", "book_plan", "book_history", "student_word_history/1/A/10/7", "profile",
                "daily_word_count", "re_retrieve", "add_service", "advance_screen", "phone_change_screen", "account_select",
                "about", "self_upgrade", "upload_set", "attend_order_set", "class_management", "grade_screen", "video_list/0",
                "change_name/name", "phone_verify/bind/绑定",
            )
            // Routes are pushed one after another with nothing popped, so each opens on top of all
            // the routes before it.
            for (route in routes) {
                nav.navigate(route)
                app.idle(500)
                // texts() reads every Compose window, dialogs included, so text shown only in a
                // dialog also passes.
                assertTrue("route $route shows no text", app.texts().any { it.isNotBlank() })
            }
        }
    }
}
