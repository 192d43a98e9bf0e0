/*
 * Composes a padded column that holds a bold title in the given color and one text line per word.
 * The word lines use the same color at 90% alpha. With an empty list, only the title and the space
 * under it are shown.
 */
package app.progress.charts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.WordListCard(
    title: String,
    valueColor: Color,
    words: List<String>
) {
    // The 16 dp padding applies on every side, and children are stacked from the top and aligned
    // to the start edge.
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Text(
            title,
            color = valueColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // This fixed 8 dp gap separates the title from the first word.
        Spacer(Modifier.height(8.dp))
        // 单词列表
        words.forEachIndexed { index, word ->
            Text(
                text = word,
                modifier = Modifier.padding(vertical = 3.dp),
                color = valueColor.copy(alpha = 0.9f),
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
            // The spacer goes only between words and never after the last one, so three words get
            // two 4 dp gaps, in addition to each line's 3 dp vertical padding.
            if (index < words.size - 1) {
                Spacer(Modifier.height(4.dp))
            }
        }
    }

}
