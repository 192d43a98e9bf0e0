/*
 * Builds one clickable row of the textbook picker's lazy list. Kind 0 reads items as publisher
 * names and shows the name with nextStepForwardLambda as trailing content; a click runs a
 * DeferredAction of type 1 with the model and that name. Any other kind reads items as KbUnit
 * entries and runs type 2 with the unit. Every row is followed by a thin outline divider, inset 8
 * dp only for kind 0.
 */
package app.wordbook.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.actions.DeferredAction
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.KbUnit

internal class KbUnitItemBuilder(
    private val items: Any,
    private val model: KbSelectViewModel,
    private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyItemScope, idx: Int) {
        when (kind) {
            // KbSelectListBuilder uses this branch with its sorted, distinct publisher list.
            0 -> {
                // Only the List type is checked here. A non-String element fails where it is used
                // as a String.
                items as List<String>
                val item = items[idx]
                // The action captures the row's value, not its index.
                ListItem(
                    headlineContent = { KbSelectText(0, item)() },
                    modifier = Modifier
                        .clickable(onClick = DeferredAction(1, model, item))
                        .fillMaxWidth(),
                    trailingContent = ToolbarLambdas.nextStepForwardLambda as @Composable () -> Unit,
                    colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
                )
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.outline,
                )
            }
            else -> {
                items as List<KbUnit>
                val item = items[idx]
                // Unit rows pass no trailing content.
                ListItem(
                    headlineContent = { KbUnitHeadline(0, item)() },
                    modifier = Modifier
                        .clickable(onClick = DeferredAction(2, model, item))
                        .fillMaxWidth(),
                    colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface),
                )
                HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
            }
        }
    }
}
