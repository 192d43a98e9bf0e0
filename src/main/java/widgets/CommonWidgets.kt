package widgets

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer

/** Shared widgets under the names the compiled-form glue calls them. Others may add their members. */
object CommonWidgets {
    /** A class card with no button (ItemContentLambda 3): WordDialogs.studentCard. */
    @JvmStatic
    fun studentItem(
        student: com.example.qiantu.models.ClassStudent, currentUserPhone: String, showLinked: Boolean, label: String?,
        color: Long, onClick: Function0<*>, busy: Boolean, composer: Composer, changed: Int,
    ) = O.runComposable(composer) {
        app.ui.dialogs.WordDialogs.studentCard(student, currentUserPhone, showLinked, label, color, { onClick.invoke() }, busy)
    }

    /** A dialog with [title] and [message]: 确定 runs [onConfirm], 取消 or outside runs [onDismiss] (ScreenContentLambda2 3). */
    @JvmStatic
    fun confirmDialog(title: String, message: String, onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
        O.runComposable(composer) {
            AlertDialog(
                onDismissRequest = { onDismiss.invoke() },
                confirmButton = { TextButton(onClick = { onConfirm.invoke() }) { Text("确定") } },
                dismissButton = { TextButton(onClick = { onDismiss.invoke() }) { Text("取消") } },
                title = { Text(title) },
                text = { Text(message) }
            )
        }
}
