package app.navigation

/** The navigation graph's start route: the loading page, until the start rules pick a destination. */
object Routes {
    const val startRoute = "loading"

    /** The profile tab's route (PhoneVerifyEventCollector returns there after a change of account). */
    val PROFILE_ICON: String get() = app.ui.screens.ProfileRoute.PROFILE_ICON.routeName
}
