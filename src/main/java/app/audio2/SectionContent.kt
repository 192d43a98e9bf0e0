/*
 * Places caller-supplied content under ProfileSectionTitle, which receives the title and back
 * callback, inside a ScrollColumn, with 12 dp of space above the content and 64 dp below it.
 */
package app.audio2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable fun SectionContent(
    titleText: String,
    onBack: () -> Unit,
    bodyContent: @Composable () -> Unit,
) {
    ProfileSectionTitle(title = titleText, onBack = onBack) {
        ScrollColumn {
            Spacer(modifier = Modifier.height(12.dp))
            bodyContent()
            Spacer(modifier = Modifier.height(64.dp))
        }
    }
}
