package app.ui.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.text.ColorTaggedText

/** Tip lines with colour tags, a divider between each two (as the class page's tips card draws them). */
@Composable
fun ColorTaggedListLike(list: List<String>) {
    Column {
        list.forEachIndexed { idx, msg ->
            ColorTaggedText(inputText = msg, fontSize = 16.sp, lineHeight = 26.sp, null)
            if (idx < list.lastIndex) {
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp), thickness = 1.dp, color = MaterialTheme.colorScheme.outline)
            }
        }
    }
}
