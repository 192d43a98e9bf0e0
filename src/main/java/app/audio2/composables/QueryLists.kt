/*
 * Renders the dates query's day views from a DatesQueryUiState, read logs, quiz logs and a player.
 * TaskList groups review results into rounds and gives each record a ReviewRecordRow, whose play
 * button passes an index into uiState.voiceFiles to the view model's playerController.
 * ReadLogsList groups readings by book for ReviewListItemContent and adds numbered quiz cards
 * after them. PlaylistPlayer builds a title from the current index and hands PlayerBar a progress
 * bar the user cannot drag.
 */
package app.audio2.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio2.PlaylistController
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.query.ui.DatesQueryItemContent
import app.query.ui.DatesQueryUiState
import app.query.ui.JudgeQuestionCard
import app.query.ui.AppComponent
import app.query.ui.GroupEntry
import app.query.ui.ListEntry
import app.query.ui.ReviewListItemContent
import app.query.ui.SelectionState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.query.ui.PlayFromIndexAction
import com.example.qiantu.query.DatesQueryViewModel

// The dates query's lists and player (DatesQueryContent calls them here; QueryScreens forwards to them).

/** A day's review results (the review or the spelling tab), in rounds, with their recordings' play buttons. */
@Composable
fun TaskList(uiState: DatesQueryUiState, viewModel: DatesQueryViewModel, emptyMessage: String) {
    // An empty results list shows emptyMessage alone, with no round headers or player rows.
    if (uiState.results.isEmpty()) {
        Text(emptyMessage, Modifier.fillMaxWidth().padding(24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        return
    }
    // A round is every result sharing prefix, logtype and turns. Rounds are ordered by their
    // earliest starttsp, so a round whose first record has starttsp 100 comes before one starting
    // at 200, whatever their turns.
    val rounds = uiState.results.groupBy { Triple(it.prefix, it.logtype, it.turns) }.entries.sortedBy { e -> e.value.minOf { it.starttsp } }
    LazyColumn(Modifier.fillMaxSize()) {
        rounds.forEach { (key, records) ->
            val prefix = if (key.first.isBlank()) "" else "${key.first} "
            item { DatesQueryItemContent(0, "$prefix${key.second} 第${key.third}轮", records)() }
            items(records.sortedBy { it.starttsp }) { record ->
                val playIndex = if (record.voicefile.isBlank()) -1 else uiState.voiceFiles.indexOf(record.voicefile)
                ReviewRecordRow(record, playIndex) { viewModel.playerController.playIndex(it) }
            }
        }
    }
}

/** One review record: right or wrong, the word, time spent, and a play button for its recording. */
@Composable
fun ReviewRecordRow(record: ReviewEntity, playIndex: Int, onPlay: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // Only isright == 1 counts as right; any other value shows ✗ in the error color.
        Text(if (record.isright == 1) "✓" else "✗", color = if (record.isright == 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error)
        Text(record.word, Modifier.weight(1f).padding(horizontal = 8.dp), fontSize = 16.sp)
        Text(record.spendstr, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        if (playIndex >= 0) {
            IconButton(onClick = PlayFromIndexAction(true, onPlay, playIndex)) {
                // The description is the 1-based position, so index 0 reads "1".
                Icon(Icons.Filled.PlayArrow, contentDescription = "${playIndex + 1}")
            }
        }
    }
}

/** The logs tab: the day's readings (each with its recording) and quiz answers. */
@Composable
fun ReadLogsList(readLogs: List<ReadLogEntity>, quizLogs: List<QuizLogEntity>, controller: PlaylistController) {
    // The message appears only when both lists are empty; if just one is empty, the other still
    // shows.
    if (readLogs.isEmpty() && quizLogs.isEmpty()) {
        Text("本日没有阅读记录", Modifier.fillMaxWidth().padding(24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        return
    }
    // The readings, by book, as ReviewListItemContent's record list (kind 0): a tap plays that reading's recording.
    val selection = remember { mutableStateOf<SelectionState?>(null) }
    val all = readLogs.map { AppComponent(it) }
    // groupBy keeps the order in which each codeCN first appears, so books are listed in order of
    // their first reading in readLogs.
    val entries: List<ListEntry> = all.groupBy { it.record.codeCN }.map { (book, records) -> GroupEntry(book, records) }
    LazyColumn(Modifier.fillMaxSize()) {
        items(entries.size) { i -> ReviewListItemContent(entries, all, selection, controller, 0).invoke(this, i, currentComposer, 0) }
        items(quizLogs.size) { i ->
            Card(Modifier.fillMaxWidth().padding(8.dp)) {
                // Quiz cards follow all reading groups and are numbered from 1 in quizLogs order;
                // only isCorrect == 1 counts as correct.
                Column { JudgeQuestionCard(quizLogs[i], quizLogs[i].isCorrect == 1, i + 1) }
            }
        }
    }
}

/** The recording player under the review lists: the current record, play/pause and its progress. */
@Composable
fun PlaylistPlayer(
    tasks: List<ReviewEntity>,
    currentIndex: Int,
    playing: Boolean,
    startOffsetSeconds: Long,
    endOffsetSeconds: Long,
    onSeekTo: (Int) -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
) {
    // When currentIndex is outside tasks, the word is empty but the title still shows currentIndex
    // + 1; index 5 with 3 tasks gives "6/3 ".
    val word = tasks.getOrNull(currentIndex)?.word ?: ""
    // startOffsetSeconds is shown as the position and endOffsetSeconds as the duration. Passing
    // null for onSeek makes the bar read-only. The button calls onPause while playing and onResume
    // otherwise.
    PlayerBar("${currentIndex + 1}/${tasks.size} $word", playing, startOffsetSeconds, endOffsetSeconds, if (playing) onPause else onResume, null)
}

/** Play/pause, a title and a bar over [duration] (with onSeek null the bar only shows progress). */
@Composable
fun PlayerBar(title: String, playing: Boolean, position: Long, duration: Long, onPlayPause: () -> Unit, onSeek: ((Long) -> Unit)?) {
    Card(Modifier.fillMaxWidth().padding(8.dp)) {
        Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onPlayPause) {
                if (playing) Text("❚❚", fontSize = 16.sp) else Icon(Icons.Filled.PlayArrow, contentDescription = "播放")
            }
            Column(Modifier.weight(1f)) {
                Text(title, fontSize = 14.sp)
                // The value is clamped into 0..duration, so position 75 with duration 60 shows a
                // full bar. A duration of zero or less pins the value to 0 on a 0..1 range,
                // because a 0..0 range would be empty. Drag values are truncated to Long.
                Slider(
                    value = if (duration > 0) position.coerceIn(0L, duration).toFloat() else 0f,
                    onValueChange = { v -> onSeek?.invoke(v.toLong()) },
                    valueRange = 0f..(if (duration > 0) duration.toFloat() else 1f),
                    enabled = onSeek != null,
                )
            }
        }
    }
}
