/*
 * Returns a content lambda for a ColumnScope slot instead of being a composable itself, so a
 * caller can pass it straight to a card. While the lambda composes, the text is compared for exact
 * equality with valueState.value, so updating the shared state recomposes every card and moves the
 * highlight. Besides the bold weight, the selected option also switches to the onPrimary colour.
 */
package app.profile.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Card 内容：当前选中的选项加粗显示
internal fun NameOptionCard(
    text: String,
    valueState: MutableState<String>
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = if (valueState.value == text) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp,
            fontWeight = if (valueState.value == text) FontWeight.Bold else FontWeight.Normal
        )
    }
}
