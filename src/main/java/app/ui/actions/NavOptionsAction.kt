package app.ui.actions

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options of the actions' navigate calls (ActionCallback 7: self_upgrade from the about
 * page; ErrorToastCollector: the words tab): the target opens once on top of the back stack. kind
 * names the call site.
 */
class NavOptionsAction(val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
