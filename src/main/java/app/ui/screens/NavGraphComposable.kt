/*
 * A navigation destination body that only shows ComposeScreens.LoadingScreen, passing an empty
 * callback.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.composeui.ComposeScreens

@JvmField
val NavGraphComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ComposeScreens.LoadingScreen {}
}
