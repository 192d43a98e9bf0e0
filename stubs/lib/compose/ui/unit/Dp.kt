// compose.ui.unit.dp: compose ui-unit's Int.dp under another package.
package compose.ui.unit

import androidx.compose.ui.unit.Dp

val Int.dp: Dp get() = Dp(toFloat())
