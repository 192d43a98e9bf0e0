package app.wordbook.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.query.ui.ConfirmDialog
import app.ui.actions.ComposeCaseLambda
import app.ui.actions.CoroutineTaskLambda
import app.ui.dialogs.WordDialogs
import app.ui.screens.ComposeScreenLambda
import app.ui.screens.NavRouteLambda
import app.ui.screens.ScreenContentLambda
import app.ui.screens.ScreenContentLambda3
import com.example.qiantu.list.KbSelectViewModel

/*
 * The textbook choice (routes select_kb and parent_for_select_kb): the current textbook with 更换当前课本 /
 * 切换起始单元, then publisher -> grade -> textbook -> start unit. The stage follows the view model's task
 * and selections; each stage's list is the graph's builder for it.
 */

/** select_kb (NavActionCallback 19): the choice during the first start; AppNavigation moves on once it is saved. */
@Composable
internal fun SelectKbScreen(navController: NavController) {
    val viewModel: KbSelectViewModel = hiltViewModel()
    KbSelectScreen(viewModel, navController)
}

/** parent_for_select_kb (ComposableRouteHandler 13): the same choice opened from the profile; back once it is saved. */
@Composable
internal fun ParentForSelectKbScreen(navController: NavController) {
    val viewModel: KbSelectViewModel = hiltViewModel()
    val setKbSuccess by viewModel.setKbSuccess.collectAsState()
    LaunchedEffect(setKbSuccess) {
        if (setKbSuccess) navController.popBackStack()
    }
    KbSelectScreen(viewModel, navController)
}

/** The picker: loads on entry, toasts errors, top bar and body by stage, the tips window. */
@Composable
internal fun KbSelectScreen(viewModel: KbSelectViewModel, navController: NavController) {
    val context = LocalContext.current
    val errorMessage = viewModel.errorMessage.collectAsState()
    val task by viewModel.task.collectAsState()
    val book by viewModel.selectedBook.collectAsState()
    val showTips by viewModel.showTipsDialog.collectAsState()
    LaunchedEffect(Unit) { CoroutineTaskLambda(viewModel, 3)(this) }
    LaunchedEffect(errorMessage.value) { ErrorToastEffect(context, viewModel, errorMessage)() }
    Scaffold(
        topBar = {
            if (task == "") {
                WordDialogs.SelectDialog("课本设置", if (navController.previousBackStackEntry != null) ({ navController.popBackStack() }) else null)
            } else {
                WordDialogs.ViewModelPanel(viewModel)
            }
        },
    ) { innerPadding ->
        Box(Modifier.fillMaxSize().padding(innerPadding)) { WordDialogs.ViewModelSection(viewModel) }
    }
    // The tips are the start unit's (SHOW_TIPS_WIN_SELECT_FIRST_UNIT): they show on that stage, as its help button does.
    WordDialogs.ToggledSection(viewModel, showTips && (task == "unit" || (task == "book" && book != "")))
}

/** The picking stages' top bar: publishers, grades, textbooks, then the start unit (with help). */
@Composable
internal fun KbSelectTopBar(viewModel: KbSelectViewModel) {
    val task by viewModel.task.collectAsState()
    val publisher by viewModel.selectedPublisher.collectAsState()
    val grade by viewModel.selectedGrade.collectAsState()
    val book by viewModel.selectedBook.collectAsState()
    when {
        task == "book" && publisher == "" -> WordDialogs.SelectDialog("选择版本", SelectActionLambda(viewModel, 3))
        task == "book" && grade == 0 -> KbSelectPanel(viewModel, 0)()
        task == "book" && book == "" -> KbSelectPanel(viewModel, 1)()
        else -> WordDialogs.ToggledPanel(viewModel, true)
    }
}

/** The start unit's top bar (选择起始单元, back, help): SelectUnitContent. */
@Composable
internal fun SelectUnitTopBar(viewModel: KbSelectViewModel, enabled: Boolean) {
    val task = viewModel.task.collectAsState()
    @Suppress("UNCHECKED_CAST")
    (SelectUnitContent(enabled, viewModel, task) as @Composable () -> Unit)()
}

/** The stage's body: loading, a retry after a failed load, or the stage's list. */
@Composable
internal fun KbSelectBody(viewModel: KbSelectViewModel) {
    val isLoading by viewModel.isLoading.collectAsState()
    val initFailed by viewModel.initFailed.collectAsState()
    val countWarning by viewModel.countWarning.collectAsState()
    when {
        isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        initFailed -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Button(onClick = SelectActionLambda(viewModel, 0)) { Text("重新加载") }
        }
        else -> Column(Modifier.fillMaxSize()) {
            if (countWarning.isNotEmpty()) {
                Text(
                    countWarning,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 14.sp,
                )
            }
            KbSelectStageList(viewModel, PaddingValues(0.dp))
        }
    }
}

/** The lists by stage, each from the graph's builder for it. */
@Composable
internal fun KbSelectStageList(viewModel: KbSelectViewModel, innerPadding: PaddingValues) {
    val task by viewModel.task.collectAsState()
    val publisher = viewModel.selectedPublisher.collectAsState()
    val grade = viewModel.selectedGrade.collectAsState()
    val book = viewModel.selectedBook.collectAsState()
    val bookName = viewModel.selectedBookNameFlow.collectAsState()
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    when {
        task == "" -> ComposeCaseLambda(1, viewModel)(innerPadding)
        task == "book" && publisher.value == "" ->
            @Suppress("UNCHECKED_CAST")
            (ScreenContentLambda3(2, listState, viewModel) as @Composable (PaddingValues) -> Unit)(innerPadding)
        task == "book" && grade.value == 0 ->
            LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = innerPadding) {
                NavRouteLambda(9, viewModel, publisher).invoke(this)
            }
        task == "book" && book.value == "" ->
            @Suppress("UNCHECKED_CAST")
            (ComposeScreenLambda(2, viewModel, gridState, publisher, grade) as @Composable (PaddingValues) -> Unit)(innerPadding)
        else -> LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = innerPadding) {
            ScreenContentLambda(viewModel, bookName as State<*>, book as State<*>, 3).invoke(this)
        }
    }
}

/** The tips window of the start-unit choice; closing it with the box ticked turns it off for later. */
@Composable
internal fun KbSelectTips(viewModel: KbSelectViewModel, show: Boolean) {
    val tips by viewModel.tips.collectAsState()
    if (show) {
        ConfirmDialog("说明", tips.joinToString("\n\n")) { checked -> KbSelectListBuilder(viewModel, 1)(checked) }
    }
}
