package content

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.screens.ComposableLambdas

/** The app's colour modes, which the theme's caller lists. */
enum class ScreenType { LIGHT, DARK }

/** The app's theme around its whole content (ComposableLambdas.lambdaZero: the permission tip and the navigation). */
object ScreenContent {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun Content(changed: Int, composer: Composer) = O.runComposable(composer) {
        MaterialTheme(content = ComposableLambdas.lambdaZero as @Composable () -> Unit)
    }
}
