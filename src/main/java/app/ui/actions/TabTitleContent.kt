package app.ui.actions

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState

/**
 * A tab's title (the dates query's tabs, ScreenContentLambda2 kind 5): primary when the tab at
 * [index] is the selected one, else the muted text colour. mode is kept as given.
 */
class TabTitleContent(val index: Int, val mode: Int, val title: String, val tabState: MutableIntState) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = O.runComposable(composer) {
        Text(title, color = if (tabState.intValue == index) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
