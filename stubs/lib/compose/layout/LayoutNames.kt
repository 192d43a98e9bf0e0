// compose.layout.*: compose foundation-layout under another package: Arrangement, Row, CardScope (= ColumnScope).
package compose.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias Arrangement = androidx.compose.foundation.layout.Arrangement
typealias CardScope = ColumnScope

/**
 * Unlike foundation's inline Row, this is an ordinary composable call with the same defaults.
 */
@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.foundation.layout.Row(modifier, horizontalArrangement, verticalAlignment, content)
