package app.query.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.audio2.PlaylistController
import app.audio2.composables.PlayerBar
import app.audio2.composables.ReadLogsList
import app.audio2.composables.ReviewRecordRow
import app.db.entity.ReviewEntity
import app.wordbook.ui.ReviewRowCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import app.audio2.composables.TaskList
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import com.example.qiantu.query.DatesQueryViewModel

/** The shrunk merge class QueryScreens: the query screens the graph and glue call. */
object QueryScreens {
    /** A review record's row (RowContent variant 0); tapping it passes the record to onOpen. */
    @JvmStatic
    fun ReviewRow(log: ReviewEntity, flags: Int, onOpen: ReviewRowCallback, composer: Composer) =
        O.runComposable(composer) {
            Box(Modifier.clickable { onOpen(log) }) { ReviewRecordRow(log, -1) {} }
        }

    /** Words wrapped in rows (ReviewContentRenderer kind 3, the total query's words of a day): the same drawing as ProgressScreenKt.a. */
    @JvmStatic
    fun a(words: List<String>, composer: Composer, changed: Int) = app.progress.charts.ProgressScreenKt.a(words, composer, changed)

    /** total_query (ComposableRouteHandler 9, NavActionCallback 25). */
    @JvmStatic
    fun queryScreen(navController: NavController, composer: Composer, changed: Int) =
        O.runComposable(composer) { TotalQueryScreen(navController) }

    /** A dates-query tab's result list, or emptyMessage when the day has none. */
    @JvmStatic
    fun DatesList(uiState: DatesQueryUiState, viewModel: DatesQueryViewModel, emptyMessage: String, composer: Composer) =
        O.runComposable(composer) { TaskList(uiState, viewModel, emptyMessage) }

    /** The dates query's logs tab: readings with their recordings, quiz answers. */
    @JvmStatic
    fun VoiceFilesSection(readLogs: List<ReadLogEntity>, quizLogs: List<QuizLogEntity>, playerController: PlaylistController, composer: Composer) =
        O.runComposable(composer) { ReadLogsList(readLogs, quizLogs, playerController) }

    /** The player over the reading recordings: the current one's name, play/pause, seek, tap to play another. */
    @JvmStatic
    fun VoiceFilesPlayer(
        voiceFiles: List<ReadLogEntity>, currentIndex: Int, autoPlay: Boolean, startPosition: Long, durationMs: Long,
        onPlayPause: Function0<Unit>, onSeek: Function1<Long, Unit>, onPlayFromIndex: Function1<Int, Unit>, composer: Composer,
    ) = O.runComposable(composer) {
        Column {
            PlayerBar(voiceFiles.getOrNull(currentIndex)?.name ?: "", autoPlay, startPosition, durationMs, onPlayPause, onSeek)
            voiceFiles.forEachIndexed { i, file -> Text(file.name, Modifier.fillMaxWidth().clickable { onPlayFromIndex(i) }.padding(8.dp)) }
        }
    }

    /** The player of the record open in [selectedItem]: play/pause and seek within it. */
    @JvmStatic
    fun SelectedItemPlayer(
        selectedItem: SelectionState, expanded: Boolean, durationMs: Long, positionMs: Long,
        onPlayPause: Function0<Unit>, onSeek: Function1<Long, Unit>, composer: Composer,
    ) = O.runComposable(composer) { PlayerBar(selectedItem.action, expanded, positionMs, durationMs, onPlayPause, onSeek) }
}
