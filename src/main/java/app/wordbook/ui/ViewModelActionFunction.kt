/*
 * Packs three click actions into one no-argument function chosen by kind, with the target and
 * value cast unchecked to what each action needs.
 */
package app.wordbook.ui

import app.compose.StateHolder
import android.net.Uri
import androidx.navigation.NavController
import com.example.qiantu.list.KbSelectViewModel
import java.io.File

class ViewModelActionFunction(
    val kind: Int,
    val target: Any,
    val value: Any,
    val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { clearSelection(target, value, enabled) }
            1 -> { playAudio(target, value, enabled) }
            else -> { openDatesQuery(target, value, enabled) }
        }
    }

    private fun clearSelection(target: Any, value: Any, enabled: Boolean) {
        val vm = target as KbSelectViewModel
        val mod = value as StateHolder<*>
        // Clears the task when enabled and the held value is anything but "book", null included;
        // otherwise clears the selected book, so a disabled call always resets the book.
        if (enabled && (mod.value as String?) != "book") {
            vm.setTask("")
        } else {
            vm.setSelectedBook("", "")
        }
    }

    private fun playAudio(target: Any, value: Any, enabled: Boolean) {
        val onPlayAudio = target as (String) -> Unit
        val f = value as File
        if (enabled) onPlayAudio(f.absolutePath)
    }

    private fun openDatesQuery(target: Any, value: Any, enabled: Boolean) {
        val navController = target as NavController
        val dates = value as String
        // Uri.encode escapes the string so that a slash or space inside it stays one route
        // segment; for example, "a b/c" becomes "a%20b%2Fc".
        if (enabled) navController.navigate("dates_query/" + Uri.encode(dates))
    }
}
