/*
 * Draws three query screens. DatesQueryScreen has DatesQueryViewModel load one day through initVm,
 * then collects the view model's ui state, tips and the player controller's flows, and passes them
 * with a saveable tab index to DatesQueryContent inside a Scaffold. The tab index follows the view
 * model's lastTabIndex, and the controller's playlist is reset to the day's voice files whenever a
 * tab other than the logs tab is shown. TotalQueryScreen groups the whole history by day, newest
 * key first, under an all-words item and an optional skipped-words card. CompensateReportScreen
 * shows the HTML held in b_2.f in a WebView.
 */
package app.query.ui

import android.support.v4.media.session.b_2
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import app.ui.actions.ReviewContentRenderer
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.audio2.PlaylistController
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.ui.components.CommonComponents
import app.ui.screens.ScreenContentLambda2
import com.example.qiantu.query.DatesQueryViewModel
import com.example.qiantu.query.TotalQueryViewModel
import java.io.File

/** The dates query's tab titles: reviews, spelling (PX) and the reading/quiz logs. */
val datesQueryTabs = listOf("复习", "拼写", "日志")

/**
 * dates_query/{dates}: one day's results and logs (dates is the day, yyyyMMdd). The tab last used
 * is restored from the view model's state, the day's recordings form the player's playlist.
 */
@Composable
fun DatesQueryScreen(navController: NavController, dates: String) {
    // hiltViewModel scopes the view model to this destination's back-stack entry, so the
    // controller below lives as long as that entry does.
    val viewModel: DatesQueryViewModel = hiltViewModel()
    val controller = viewModel.playerController
    @Suppress("UNCHECKED_CAST")
    val uiState = viewModel.uiState.collectAsState() as MutableState<DatesQueryUiState>
    // Starts on tab 0 and survives configuration changes; the effect that follows overwrites it
    // with the view model's lastTabIndex.
    val tabState = rememberSaveable { mutableIntStateOf(0) }
    // Collecting the player's index, playing flag, position and duration makes this screen
    // recompose on every change the controller emits.
    @Suppress("UNCHECKED_CAST") val index = controller.currentIndex.collectAsState() as MutableState<Int>
    @Suppress("UNCHECKED_CAST") val playing = controller.isPlaying.collectAsState() as MutableState<Boolean>
    @Suppress("UNCHECKED_CAST") val position = controller.position.collectAsState() as MutableState<Long>
    @Suppress("UNCHECKED_CAST") val duration = controller.duration.collectAsState() as MutableState<Long>
    @Suppress("UNCHECKED_CAST") val showTips = viewModel.showTipsDialog.collectAsState() as MutableState<Boolean>
    @Suppress("UNCHECKED_CAST") val tips = viewModel.tips.collectAsState() as MutableState<List<String>>
    // Keyed on dates, so initVm runs once when the screen enters composition and again only if it
    // is shown for a different day, never on plain recomposition.
    LaunchedEffect(dates) { viewModel.initVm(dates) }
    // Runs only when lastTabIndex changes, so a tab the user picks afterwards is kept until the
    // view model reports a new lastTabIndex.
    LaunchedEffect(uiState.value.lastTabIndex) { tabState.intValue = uiState.value.lastTabIndex }
    // The review tabs play the day's recordings; the logs tab plays one file at a time, so coming
    // back restores the playlist.
    LaunchedEffect(uiState.value, tabState.intValue == 2) {
        // The Boolean key makes switching between tabs 0 and 1 leave the playlist alone, while
        // leaving tab 2 (key true to false) resets it. Any new uiState value also reruns it. An
        // empty voiceFiles list never replaces the playlist.
        if (tabState.intValue != 2 && uiState.value.voiceFiles.isNotEmpty()) controller.setPlaylist(uiState.value.voiceFiles)
    }
    // Only results with a non-blank voicefile reach the content as tasks; the rest are dropped
    // here.
    val tasks = uiState.value.results.filter { it.voicefile.isNotBlank() }
    // A key of at least 8 characters is cut as 4-2-2, e.g. "12345678" becomes "1234-56-78 学习记录".
    // Anything after the eighth character is ignored, and a shorter key is shown unchanged.
    val title = if (dates.length >= 8) "${dates.take(4)}-${dates.substring(4, 6)}-${dates.substring(6, 8)} 学习记录" else dates
    // The top bar is ScreenContentLambda2 kind 4, built on every composition of the bar and
    // invoked directly with the current composer and changed flags 0.
    Scaffold(topBar = { ScreenContentLambda2(title, navController, viewModel, 4).invoke(currentComposer, 0) }) { padding ->
        DatesQueryContent(
            padding, tasks, tabState, datesQueryTabs, viewModel, uiState, index, playing, position, duration,
            controller, showTips, tips
        )
    }
}

/** total_query: every word of the student's history by day, and the skipped words from the server. */
@Composable
fun TotalQueryScreen(navController: NavController) {
    // Like the dates query, the view model is scoped to this destination's back-stack entry.
    val viewModel: TotalQueryViewModel = hiltViewModel()
    val allData by viewModel.allData.collectAsState()
    val skippedWords by viewModel.skippedWords.collectAsState()
    // Keyed on Unit, so the skipped words are fetched once each time the screen enters
    // composition.
    LaunchedEffect(Unit) { viewModel.fetchSkippedWords() }
    // Keys are compared as strings, so the newest day comes first only while every taskdate has
    // the same fixed-width digit format.
    val days = allData.groupBy { it.taskdate }.entries.sortedByDescending { it.key }
    Scaffold(topBar = { CommonComponents.TopBar("全部查询", { navController.popBackStack() }, null, currentComposer, 0, 4) }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The first row always covers allData, drawn by DatesQueryItemContent kind 0, which is
            // built and then invoked in place.
            item { DatesQueryItemContent(0, "全部单词", allData)() }
            // The skipped-words card is left out entirely while the fetched text is blank.
            if (skippedWords.isNotBlank()) {
                // The text is split into lines with blank ones dropped, e.g. "a\n\nb\n" gives
                // ["a", "b"].
                item { Card(Modifier.fillMaxWidth().padding(8.dp)) { DatesQueryItemContent(2, "跳过的单词", skippedWords.lines().filter { it.isNotBlank() })() } }
            }
            // Each day adds two lazy items: a kind 1 header with the day's key, then a card of
            // that day's records.
            days.forEach { (day, words) ->
                item { DatesQueryItemContent(1, day, words)() }
                // The card's content is ReviewContentRenderer kind 3 over the day's records.
                item {
                    @Suppress("UNCHECKED_CAST")
                    Card(Modifier.fillMaxWidth().padding(8.dp), content = ReviewContentRenderer(3, words) as @Composable ColumnScope.() -> Unit)
                }
            }
        }
    }
}

/** compensate_report/{title}: the compensate report's HTML (b_2.f, set by the history screen). */
@Composable
fun CompensateReportScreen(navController: NavController, title: String) {
    // remember reads b_2.f only once, when this screen enters composition. A later change to b_2.f
    // shows only after the screen is composed again from scratch.
    val html = remember { mutableStateOf(b_2.f) }
    // The factory creates the WebView once. update loads the HTML with no base URL as UTF-8
    // text/html, and runs again whenever the html state it reads changes.
    Scaffold(topBar = { CommonComponents.TopBar(title, { navController.popBackStack() }, null, currentComposer, 0, 4) }) { padding ->
        AndroidView(
            factory = { context -> WebView(context) },
            modifier = Modifier.fillMaxSize().padding(padding),
            update = { view -> view.loadDataWithBaseURL(null, html.value, "text/html", "utf-8", null) },
        )
    }
}
