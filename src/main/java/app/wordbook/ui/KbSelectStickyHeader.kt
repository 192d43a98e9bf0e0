/*
 * Draws a full-width sticky header on a surfaceVariant background. Kind 0 casts target to the view
 * model and shows KbSelectPanel's current-textbook block. Any other kind casts target to a State
 * and shows CourseSettingsContent.
 */
package app.wordbook.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.example.qiantu.list.KbSelectViewModel

internal class KbSelectStickyHeader(
    private val kind: Int,
    private val target: Any,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val headerColor = MaterialTheme.colorScheme.surfaceVariant
        Surface(modifier = Modifier.fillMaxWidth(), color = headerColor) {
            when (kind) {
                0 -> {
                    // Kind 2 of KbSelectPanel is the caption-and-name block; a wrong target type
                    // fails at this cast.
                    KbSelectPanel(target as KbSelectViewModel, 2)()
                }
                else -> {
                    CourseSettingsContent(target as State<*>, 0)()
                }
            }
        }
    }
}
