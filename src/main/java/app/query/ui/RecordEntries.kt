/*
 * Builds the recorded-readings list from ListEntry values. A GroupEntry holds a title and
 * AppComponent wrappers, and each wrapper holds one ReadLogEntity. RecordGroupContent draws a
 * group's title, then each record through RecordItemContent, which highlights the record matching
 * the current SelectionState. Tapping a record that has a voice file calls SelectionHandler. The
 * handler writes the new selection into a MutableState shared with the caller and swaps the
 * controller's playlist for that one recording before playing it. The highlight then moves on the
 * next recomposition.
 */
package app.query.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio2.PlaylistController
import app.db.entity.ReadLogEntity

// The entries of the recorded-readings list (ReviewListItemContent kind 0): a group (a book's readings) or one record.
sealed interface ListEntry

/**
 * records are wrappers, so RecordGroupContent reads each entry's record field.
 */
class GroupEntry(val title: String, val records: List<AppComponent>) : ListEntry

/**
 * Wraps a single reading so it can stand in the list beside groups.
 */
class AppComponent(val record: ReadLogEntity) : ListEntry

/**
 * Selecting a recorded reading: it becomes the selection ("read", its id) and its recording plays.
 * kind 0 comes from a single record's row, 1 from a row inside a group; both do the same.
 */
class SelectionHandler(
    val controller: PlaylistController,
    val selectionState: MutableState<*>,
    val kind: Int,
) : (ReadLogEntity) -> Unit {
    /**
     * Order matters: playIndex(0) refers to the one-file playlist set on the line before. Without
     * setPlaylist, index 0 would be the first file of whatever playlist the controller already
     * held, such as the day's voice files.
     */
    override fun invoke(record: ReadLogEntity) {
        @Suppress("UNCHECKED_CAST")
        (selectionState as MutableState<SelectionState?>).value = SelectionState("read", record.id)
        controller.setPlaylist(listOf(record.voiceFile))
        controller.playIndex(0)
    }
}

/**
 * Draws a bold group title, then one row per record, all sharing one selection and one handler.
 */
@Composable
fun RecordGroupContent(title: String, records: List<AppComponent>, selection: SelectionState?, onSelect: SelectionHandler) {
    Column(Modifier.fillMaxWidth()) {
        Text(title, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), fontSize = 15.sp, fontWeight = FontWeight.Bold)
        // A row is highlighted only when the selection's action is "read" and its recordId equals
        // the record's id. A null selection highlights no row.
        records.forEach { entry ->
            RecordItemContent(entry.record, selection?.action == "read" && selection.recordId == entry.record.id, onSelect)
        }
    }
}

/**
 * Draws one reading's row: its code and name, a play icon and a background showing whether it is
 * selected.
 */
@Composable
fun RecordItemContent(record: ReadLogEntity, isSelected: Boolean, onSelect: SelectionHandler) {
    Row(
        Modifier.fillMaxWidth()
            .background(if (isSelected) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
            .clickable(enabled = record.voiceFile.isNotBlank()) { onSelect(record) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shows codeCN and name separated by a space and takes the width left beside the icon.
        Text("${record.codeCN} ${record.name}", Modifier.weight(1f), fontSize = 15.sp)
        // The icon appears under the same condition that enables the click.
        if (record.voiceFile.isNotBlank()) Icon(Icons.Filled.PlayArrow, contentDescription = record.name)
    }
}
