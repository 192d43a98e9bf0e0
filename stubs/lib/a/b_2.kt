// Maps a.b_2, an R8-merged holder of static functions. X(composer) = rememberTextMeasurer(). Navigation-compose's part:
//   n(navController, startDestination, modifier, builder, composer, changed) = NavHost(navController,
//   startDestination, modifier) { builder(this) }, run on the given Composer (compiled-form call).
package a

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

object b_2 {
    /** rememberTextMeasurer() on the given Composer (compiled-form call). */
    @Suppress("UNCHECKED_CAST")
    fun X(composer: Composer): androidx.compose.ui.text.TextMeasurer {
        val remember: @Composable () -> androidx.compose.ui.text.TextMeasurer = { androidx.compose.ui.text.rememberTextMeasurer() }
        return (remember as (Composer, Int) -> androidx.compose.ui.text.TextMeasurer).invoke(composer, 0)
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun n(navController: NavHostController, startDestination: String, modifier: Modifier?,
          builder: (NavGraphBuilder) -> Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            NavHost(navController, startDestination, modifier ?: Modifier) { builder(this) }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
