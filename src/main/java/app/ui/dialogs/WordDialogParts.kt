package app.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.verify.StudentInfoCard
import com.example.qiantu.models.ClassStudent

/*
 * The bodies of the settings pages' shared parts that WordDialogs' compiled-form members run:
 * the page's top bar (title, a back arrow unless onBack is null, the page's action on the right),
 * the top bar's confirm action, a section title, the class card, a label/value row and a list of
 * checked words.
 */

/** A settings page's top bar; [actions] is the compiled-form content of the bar's right end. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SettingsTopBar(title: String, onBack: (() -> Unit)?, actions: (Composer, Int) -> Any?) {
    TopAppBar(
        title = { Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold) },
        navigationIcon = {
            if (onBack != null) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
            }
        },
        actions = { actions(currentComposer, 0) },
    )
}

/** The top bar's 确认, enabled only while there is a change to save. */
@Composable
internal fun ConfirmAction(onClick: () -> Unit, enabled: Boolean) {
    TextButton(onClick = onClick, enabled = enabled) {
        Text("确认", fontSize = 16.sp)
    }
}

@Composable
internal fun SectionTitleText(text: String) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * One class as a card: StudentInfoCard with the button's label ([buttonLabel], none when null), its
 * colour ([color], a packed Color), disabled while [busy].
 */
@Composable
internal fun StudentCard(
    classStudent: ClassStudent, currentUserPhone: String, showLinked: Boolean, buttonLabel: String?,
    color: Long, onButtonClick: () -> Unit, busy: Boolean,
) {
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        with(StudentInfoCard(classStudent, currentUserPhone, buttonLabel, busy, Color(color.toULong()), onButtonClick, showLinked)) { invoke() }
    }
}

@Composable
internal fun LabelValueRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
        Text(value, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
    }
}

/** The checked words, one row each; a click hands the item to [onItemClick]. */
@Composable
internal fun CheckedWordsList(items: List<*>, onItemClick: (Any?) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column {
            items.forEachIndexed { i, item ->
                if (i > 0) HorizontalDivider()
                Text(
                    item.toString(),
                    modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(12.dp),
                    fontSize = 16.sp,
                )
            }
        }
    }
}
