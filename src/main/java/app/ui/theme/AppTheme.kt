package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The app's colour roles as the source-form profile screens read them (LocalAppColors.current.x):
 * taken from the current material3 colour scheme, the same values the compiled-form screens read
 * through material.ThemeColors.
 */
class AppThemeColors(scheme: ColorScheme) {
    val textColor: Color = scheme.onSurface
    val buttonColor: Color = scheme.primary
    val joinColor: Color = scheme.primary
    val exitColor: Color = scheme.error
    val textPrimary: Color = scheme.onSurface
    val textSecondary: Color = scheme.onSurfaceVariant
    val primary: Color = scheme.primary
    /** The about row's "new version" mark. */
    val highlight: Color = scheme.error
}

object LocalAppColors {
    val current: AppThemeColors
        @Composable @ReadOnlyComposable get() = AppThemeColors(MaterialTheme.colorScheme)
}

/** Fixed colours read outside composition (the account list's header and arrows). */
object ColorPalette {
    val textColor: Color = Color(0xFF1F2430)
}
