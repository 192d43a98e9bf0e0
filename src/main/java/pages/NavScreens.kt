package pages

/** The shrunk merge class pages.NavScreens: screens its callers reach by navigation. */
object NavScreens {
    /** grade_screen (NavRouteLambda2 1) forwards to the grade page, AppScreensKt.GradeScreen. */
    @JvmStatic
    fun navScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        app.playback.AppScreensKt.GradeScreen(navController, composer, changed)
}
