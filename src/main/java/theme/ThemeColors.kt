package theme

import androidx.compose.ui.graphics.Color

/** The app's green, on the enabled verify button (as on the code field's focus line). */
val ActiveButtonColor = Color(0xFF07C160)

/** Light grey behind the phone page's list. */
val ScreenBackgroundColor = Color(0xFFF5F5F5)
