/*
 * Draws one of four pieces of the textbook picker, chosen by kind. Kind 0 is a select dialog
 * labelled for grades and kind 1 is one labelled for textbooks; each gets a SelectActionLambda
 * built from the same model with step 1 or step 2. Kind 2 is a padded block with a caption over
 * the current textbook's name. Any other kind is a help icon button that turns the tips window on.
 */
package app.wordbook.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialogs.WordDialogs
import com.example.qiantu.list.KbSelectViewModel

internal class KbSelectPanel(
    private val model: KbSelectViewModel,
    private val kind: Int,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
    when (kind) {
        0 -> {
            // Each picker's bar goes back one step: from the grades to the publishers, from the
            // textbooks to the grades.
            WordDialogs.SelectDialog(
                label = "选择年级",
                action = SelectActionLambda(model, 1),
            )
        }
        1 -> {
            WordDialogs.SelectDialog(
                label = "选择课本",
                action = SelectActionLambda(model, 2),
            )
        }
        // KbSelectStickyHeader uses kind 2 for its current-textbook header. The spacer sits
        // outside the padded column, so it adds 2 dp above the padding.
        2 -> {
            Spacer(modifier = Modifier.height(2.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "当前课本",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The name is read from the model on each composition.
                Text(
                    text = model.currentStudentKb.bkname,
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
        else -> {
            // This only sets the flag to true. KbSelectListBuilder's Boolean overload sets it back
            // to false.
            IconButton(
                onClick = { model.setShowTipsWin(true) },
                content = ToolbarLambdas.helpButtonLambda as @Composable () -> Unit,
            )
        }
    }
}
}
