package P3

import androidx.compose.ui.graphics.Color

/** The spot-check and refresh-task screens' colours (shrunk P3.AppColors): the theme's page background and main button. */
object AppColors {
    val background: Color = theme.ScreenBackgroundColor
    val buttonPrimary: Color = theme.ActiveButtonColor
}
