/*
 * Draws a list of strings as a full-width column of text lines, one per entry, in list order, in
 * the theme's onSurface colour at 15 sp.
 */
package app.ui.tips

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The warning dialog's hints, one line of text each, in the order given.
 */
@Composable
fun TipsList(tips: List<String>) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // An empty list leaves only the column's 8 dp vertical padding. Each tip adds its own 4 dp
        // above and below.
        tips.forEach { tip ->
            Text(
                text = tip,
                modifier = Modifier.padding(vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
            )
        }
    }
}
