package android.support.v4.media.session

/** The shrunk merge class SessionScreens: the screens the graph calls under this name. */
object SessionScreens {
    /** PROFILE_ICON (ComposableRouteHandler 18) forwards to the profile page, b_2.a. */
    @JvmStatic
    fun SessionListScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        b_2.a(navController, composer, changed)

    /** advance_screen (ComposableRouteHandler 22) forwards to the advance page, b_2.l. */
    @JvmStatic
    fun SessionDetailScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        b_2.l(navController, composer, changed)
}
