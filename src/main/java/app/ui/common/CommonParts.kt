package app.ui.common

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.list.ColorTaggedListLike

/* Small parts the settings and list pages share. */

/** The page's notices: tip lines with their colour tags, a divider between each two. */
@Composable
fun NoticeList(items: List<*>) = ColorTaggedListLike(items.map { it.toString() })

/** An on/off setting. */
@Composable
fun SettingSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier) =
    Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier)

/** A checkbox without its extra touch margin (28dp, as the rows' ✍️ buttons), for the 30dp word rows. */
fun compactCheckboxModifier(): Modifier = Modifier.size(28.dp)
