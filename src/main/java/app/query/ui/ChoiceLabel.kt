/*
 * Shows a choice's 1-based number, dimmed to half-alpha when the answer is wrong and otherwise
 * highlighted only if the user picked it.
 */
package app.query.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ChoiceLabel(index: Int, correct: Boolean, userChoice: Int) {
        val color = if (!correct) MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
        else if (userChoice == index) MaterialTheme.colorScheme.onPrimary
        else MaterialTheme.colorScheme.onSurfaceVariant
        // The index is zero-based, so index 0 is shown as "1".
        Text((index + 1).toString(), color = color, fontSize = 16.sp)
}
