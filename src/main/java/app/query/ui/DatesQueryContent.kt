/*
 * Lays out a date query screen with a tab row over a list area, an optional playlist player and a
 * help dialog. The selected tab in tabState picks which slice of taskState the list shows and
 * whether the player appears. Player callbacks go to the PlaylistController.
 */
package app.query.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.audio2.PlaylistController
import app.db.entity.ReviewEntity
import app.ui.actions.TabIndicator
import app.ui.screens.ScreenContentLambda2
import app.ui.screens.ViewModelActionHandler
import androidx.compose.runtime.currentComposer
import com.example.qiantu.query.DatesQueryViewModel

@Composable
fun DatesQueryContent(
    paddingValues: PaddingValues,
    tasks: List<ReviewEntity>,
    tabState: MutableIntState,
    dates: List<String>,
    viewModel: DatesQueryViewModel,
    taskState: MutableState<DatesQueryUiState>,
    countState: MutableState<Int>,
    flagState: MutableState<Boolean>,
    startTimeState: MutableState<Long>,
    endTimeState: MutableState<Long>,
    controller: PlaylistController,
    showHelpState: MutableState<Boolean>,
    helpLinesState: MutableState<List<String>>
) {
    val colors = MaterialTheme.colorScheme
    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues)
    ) {
        // The arguments are positional: selected index, modifier, container color, content color
        // and indicator, then the tabs built from dates.
        TabRow(
            tabState.intValue,
            Modifier,
            colors.surface,
            colors.primary,
            { TabIndicator(tabState, 0)(it, currentComposer, 0) }
        ) { ScreenContentLambda2(dates, tabState, viewModel, 5).invoke(currentComposer, 0) }
        Spacer(modifier = Modifier.height(2.dp))
        // Weight 1 gives the list all the height left after the tabs, so the player stays below it
        // at its own size.
        Box(modifier = Modifier.weight(1f)) {
                // Tab 0 lists review tasks, tab 1 only the spelling ("PX") tasks
                when (tabState.intValue) {
                    // The copy keeps the state's other fields, keeps only non-PX results and swaps
                    // in the tasks parameter.
                    0 -> app.audio2.composables.TaskList(taskState.value.copy(results = taskState.value.results.filter { it.logtype != "PX" }, tasks = tasks), viewModel, "本日没有单词复习任务")
                    1 -> app.audio2.composables.TaskList(taskState.value.copy(results = taskState.value.results.filter { it.logtype == "PX" }, tasks = tasks), viewModel, "本日没有拼写任务")
                    // The log tab uses the view model's playerController, not the controller
                    // parameter.
                    2 -> app.audio2.composables.ReadLogsList(taskState.value.readLogs, taskState.value.quizLogs, viewModel.playerController)
                }
            }
        // The player is hidden on the log tab and never gets an empty task list.
        if (tabState.intValue != 2 && tasks.isNotEmpty()) {
            app.audio2.composables.PlaylistPlayer(
                tasks = tasks,
                currentIndex = countState.value,
                playing = flagState.value,
                startOffsetSeconds = startTimeState.value,
                endOffsetSeconds = endTimeState.value,
                onSeekTo = { index -> controller.playIndex(index) },
                onPause = { controller.togglePlayPause() },
                onResume = { controller.togglePlayPause() }
            )
        }
    }
    // The help lines are joined with blank lines between them.
    if (showHelpState.value) {
        ConfirmDialog(
            "查询说明",
            helpLinesState.value.joinToString("\n\n"),
            ViewModelActionHandler(14, viewModel)
        )
    }
}
