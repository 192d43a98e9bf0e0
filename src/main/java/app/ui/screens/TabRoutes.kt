package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector

/** The bottom bar's item: a NavRoute under the name its icon body casts to. */
typealias BottomNavItem = NavRoute

/** 历史页 */
class HistoryRoute(routeName: String, label: String, icon: ImageVector) : NavRoute(routeName, label, icon) {
    companion object {
        @JvmField val HISTORY_ICON = HistoryRoute("history", "历史", Icons.Filled.DateRange)
    }
}

/** 学习进度页 */
class BookHistoryRoute(routeName: String, label: String, icon: ImageVector) : NavRoute(routeName, label, icon) {
    companion object {
        @JvmField val BOOK_HISTORY_ICON = BookHistoryRoute("book_history", "进度", Icons.Filled.Info)
    }
}

/** 单词页 */
class WordsRoute(routeName: String, label: String, icon: ImageVector) : NavRoute(routeName, label, icon) {
    companion object {
        @JvmField val WORDS_ICON = WordsRoute("words", "单词", Icons.Filled.List)
    }
}

/** 我的 */
class ProfileRoute(routeName: String, label: String, icon: ImageVector) : NavRoute(routeName, label, icon) {
    companion object {
        @JvmField val PROFILE_ICON = ProfileRoute("profile", "我的", Icons.Filled.Person)
    }
}

/** The graph's navArgument builders: NavigationLambda under the name the graph calls. */
typealias NavArgumentSetup = NavigationLambda

/** The graph builder: NavRouteLambda (kind 0) under the name the NavHost's caller uses. */
typealias NavGraphLambda = NavRouteLambda
