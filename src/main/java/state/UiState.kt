package state

import androidx.compose.ui.graphics.vector.ImageVector

/** The book icon under the name the book card (BookCardContent) calls it: b3's MenuBook icon. */
object UiState {
    @JvmStatic
    fun bookIcon(): ImageVector = b3.AppScreens.menuBookIcon()
}
