package app.query.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

/**
 * The query screens' tips dialog: the message and a "don't show again" box; closing it passes the
 * box's value to [onClose] (ViewModelActionHandler 14/15: hide the tips, save whether to show them next time).
 */
@Composable
fun ConfirmDialog(title: String, message: String, onClose: (Boolean) -> Any?) {
    val noMore = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { onClose(noMore.value) },
        confirmButton = { TextButton(onClick = { onClose(noMore.value) }) { Text("知道了") } },
        title = { Text(title) },
        text = {
            Column {
                Text(message)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = noMore.value, onCheckedChange = { noMore.value = it })
                    Text("不再提示")
                }
            }
        },
    )
}
