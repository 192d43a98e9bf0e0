package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icons. */
object AppIcons {
    /** The dot on a bottom tab that has news (a filled circle). */
    @JvmStatic
    fun badgeDot(): ImageVector = Icons.Filled.Circle
}
