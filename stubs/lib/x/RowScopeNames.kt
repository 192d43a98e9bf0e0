// RowScope.weight under its shrunk name: RowScopeInstance.a(modifier, weight, fill) = modifier.weight(weight, fill).
package x

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier

fun RowScope.a(modifier: Modifier, weight: Float, fill: Boolean): Modifier = with(this) { modifier.weight(weight, fill) }
