package app.composeui

import android.content.Context
import androidx.room.Room
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CheckBox
import androidx.room.RoomDatabase

/**
 * The Room part of the shrunk class app.composeui.ComposeScreens (its screens come with the UI):
 * buildDatabase is Room.databaseBuilder, and DatabaseBuilder carries the three builder settings the
 * DI sets by their Room field names into the builder's calls.
 */
object ComposeScreens {
    /** A text size in sp (a TextUnit: the compiled-form Java callers get it packed, as a long). */
    @JvmStatic
    @JvmName("packSize")
    fun packSize(size: Int): androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit(size.toFloat(), androidx.compose.ui.unit.TextUnitType.Sp)

    /** The same packed sp, under the name the profile rows call. */
    @JvmStatic
    fun sp(size: Int): Long = t0.c_2.A(size)

    /** The fullscreen video player (RowContent variant 2), in compiled form: app.screens.VideoPlayerScreen. */
    @JvmStatic
    fun VideoPlayerScreen(videoUrl: String, onBack: () -> Unit, composer: androidx.compose.runtime.Composer) =
        O.runComposable(composer) { app.screens.VideoPlayerScreen(videoUrl, onBack) }

    /** The grade page's lines under the grade cards (its tips), one text each. */
    @androidx.compose.runtime.Composable
    fun bookList(books: List<*>) = app.ui.tips.TipsList(books.map { it.toString() })

    /** The exit button's icon (ButtonContentRenderer builds it once). */
    @JvmField var exitToAppIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** A switch row's "on" icon (ProfileItemRenderer). */
    @JvmStatic
    fun checkedIcon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.CheckCircle

    /** daily_word_count (ComposableRouteHandler 19) forwards to DailyWordCountScreen. */
    @JvmStatic
    fun CatalogScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        DailyWordCountScreen(navController, composer, changed)

    /** The daily new-word count page (NavActionCallback 14): app/profile/verify/ProfileScreens.kt. */
    @JvmStatic
    fun DailyWordCountScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.DailyWordCountScreen(navController) }

    /** attend_order_set (ComposableRouteHandler 29, its else case) forwards to SetAttendOrderScreen. */
    @JvmStatic
    fun MoreScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        SetAttendOrderScreen(navController, composer, changed)

    /** The attend-order switch page (NavActionCallback 20). */
    @JvmStatic
    fun SetAttendOrderScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.SetAttendOrderScreen(navController) }

    /** The checked box of a check row (CourseSettingsContent kind 1). */
    @JvmStatic
    fun getCheckBoxIcon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.CheckBox

    /** WORDS_ICON (ComposableRouteHandler 12) forwards to WordsScreen. */
    @JvmStatic
    fun ProfileScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        WordsScreen(navController, composer, changed)

    /** The word list tab (NavActionCallback 8): app/wordbook/ui/WordsScreen.kt. */
    @JvmStatic
    fun WordsScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.wordbook.ui.WordsScreen(navController) }

    /** The loading page (the graph's "loading" route, shown until the start rules pick a page): a spinner. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun LoadingScreen(
        showOverlay: Boolean = false,
        viewModel: com.example.qiantu.utils.LoadingViewModel = androidx.hilt.navigation.compose.hiltViewModel(),
        onDismiss: () -> Unit,
    ) {
        androidx.compose.foundation.layout.Box(
            androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center,
        ) { androidx.compose.material3.CircularProgressIndicator() }
    }

    fun <T : RoomDatabase> buildDatabase(context: Context, klass: Class<T>, name: String): DatabaseBuilder<T> =
        DatabaseBuilder(Room.databaseBuilder(context, klass, name))

    /** px (ComposableRouteHandler 4) forwards to PxScreen. */
    @JvmStatic
    fun MainScreen(navController: androidx.navigation.NavHostController, composer: androidx.compose.runtime.Composer, changed: Int) =
        PxScreen(navController, composer, changed)

    /** The px (spelling) page in compiled form (NavActionCallback 1): PxPage.kt. */
    @JvmStatic
    fun PxScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { PxPage(navController) }
}

class DatabaseBuilder<T : RoomDatabase>(private val builder: RoomDatabase.Builder<T>) {
    var requireMigration: Boolean = true
    var allowDestructiveMigrationOnDowngrade: Boolean = false
    var journalMode: RoomDatabase.JournalMode = RoomDatabase.JournalMode.AUTOMATIC

    fun build(): T {
        if (!requireMigration) builder.fallbackToDestructiveMigration(true)
        if (allowDestructiveMigrationOnDowngrade) builder.fallbackToDestructiveMigrationOnDowngrade(true)
        return builder.setJournalMode(journalMode).build()
    }
}
