package app.profile.verify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The dialog buttons' contents: the themed 取消 / 确定 labels (ClassListItemContent 10 / 11). */
object DialogButtonContents {
    val dismissLabel: @Composable RowScope.() -> Unit = { ClassListItemContent.cancelButtonWithColor.invoke(this, currentComposer, 0) }
    val confirmLabel: @Composable RowScope.() -> Unit = { ClassListItemContent.confirmButtonWithColor.invoke(this, currentComposer, 0) }
}
