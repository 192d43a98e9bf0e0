package app.progress.charts

import androidx.compose.runtime.Composer
import androidx.navigation.NavController

/** The shrunk merge class app.progress.charts.ProgressScreens: the progress screens the graph calls. */
object ProgressScreens {
    /** student_word_history/{stid}/{code}/{words}/{days} (ComposableRouteHandler 17): a student's word history, ProgressScreenKt.kt. */
    @JvmStatic
    fun ProgressHistoryScreen(navController: NavController, studentId: Int, code: String, words: Int, days: Int, composer: Composer, changed: Int) =
        app.progress.charts.ProgressHistoryScreen(navController, studentId, code, words, days, composer, changed)
}
