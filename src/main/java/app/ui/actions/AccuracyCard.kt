/*
 * Renders a centred card with a small caption over a large percentage figure. The class holds the
 * number and a flag. Its Content extension builds a full-width, padded Column, and both Text
 * children take their colour from that same flag.
 */
package app.ui.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.i
import androidx.compose.material3.m
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.n
import androidx.compose.ui.text.font.p
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * label sets the colour of both texts: true uses colorScheme.m and false uses colorScheme.i.
 */
class AccuracyCard(private val value: Int, private val label: Boolean) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "正确率",
                modifier = Modifier.padding(bottom = 6.dp),
                color = if (label) MaterialTheme.colorScheme.m else MaterialTheme.colorScheme.i,
                fontSize = 14.sp,
                fontWeight = FontWeight.n
            )
            // The number is shown as given with a percent sign added, so 85 shows as 85%. Nothing
            // clamps it, so 120 or -5 appear unchanged.
            Text(
                "${value}%",
                color = if (label) MaterialTheme.colorScheme.m else MaterialTheme.colorScheme.i,
                fontSize = 40.sp,
                fontWeight = FontWeight.p,
                letterSpacing = 2.sp
            )
        }
    }
}
