package com.example.qiantu

import android.net.Uri
import androidx.navigation.NavHostController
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
        AppScreenDriver(graph).use { app ->
            app.waitFor("今日打卡")
            val nav = appNavController(app.activity)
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
            for (route in routes) {
                nav.navigate(route)
                app.idle(500)
                assertTrue("route $route shows no text", app.texts().any { it.isNotBlank() })
            }
        }
    }

    /** The NavHostController AppNavigation made: NavHost sets the activity as its lifecycle owner, so it observes it. */
    private fun appNavController(activity: MainActivity): NavHostController {
        val registry = activity.lifecycle
        val map = registry.javaClass.getDeclaredField("observerMap").apply { isAccessible = true }.get(registry)
        val found = mutableListOf<Any>()
        val iterator = map.javaClass.getMethod("iterator").invoke(map) as Iterator<*>
        for (entry in iterator) {
            val observer = (entry as Map.Entry<*, *>).key!!
            var o: Any? = observer
            val seen = HashSet<Any>()
            val queue = ArrayDeque(listOf<Any>(observer))
            while (queue.isNotEmpty()) {
                o = queue.removeFirst()
                if (o is NavHostController) return o
                if (!seen.add(o) || seen.size > 50) continue
                for (f in o.javaClass.declaredFields) {
                    if (f.type.isPrimitive) continue
                    f.isAccessible = true
                    f.get(o)?.let { if (it.javaClass.name.startsWith("androidx.navigation")) queue.add(it) }
                }
            }
            found += observer.javaClass.name
        }
        error("no NavHostController among $found")
    }
}
