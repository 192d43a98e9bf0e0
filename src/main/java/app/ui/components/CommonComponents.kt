package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Screen parts shared by several screens: the top bar with a back arrow and the submit button.
 * The compiled-form screens call them with their Composer (entries with a Composer parameter).
 */
object CommonComponents {
    /** Top bar: [title], a back arrow that runs [onBack], and the optional [actions] (a compiled-form RowScope content). */
    @JvmStatic
    fun TopBar(title: String, onBack: Any, actions: Any?, composer: Composer, changed: Int, default: Int) =
        O.runComposable(composer) { TopBarContent(title, { (onBack as Function0<*>).invoke() }, actions) }

    /** Submit button across the width, enabled as given, running [onClick]. */
    @JvmStatic
    fun SubmitButton(changed: Int, composer: Composer, modifier: Modifier?, onClick: Any, enabled: Boolean) =
        O.runComposable(composer) { SubmitButtonContent(modifier ?: Modifier, { (onClick as Function0<*>).invoke() }, enabled) }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TopBarContent(title: String, onBack: () -> Unit, actions: Any?) {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "\u8FD4\u56DE") }
            },
            actions = {
                if (actions != null) {
                    @Suppress("UNCHECKED_CAST")
                    O.composableAs<Function3<RowScope, Composer, Int, Any?>>(actions).invoke(this, currentComposer, 0)
                }
            },
        )
    }

    @Composable
    private fun SubmitButtonContent(modifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
        Button(onClick = onClick, modifier = modifier.fillMaxWidth().padding(16.dp), enabled = enabled) {
            Text("\u63D0\u4EA4")
        }
    }
}
