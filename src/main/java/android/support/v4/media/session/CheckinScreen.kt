/*
 * The check-in hub collects the view model's UI state as Compose state and redraws on each change,
 * while an effect forwards the view model's event flow to a toast collector. Below the header,
 * stars, word counts and relearn countdown, it shows exactly one of three bodies: the maintenance
 * notice, a progress row with the content state's prompt, or the task list. The tips and
 * time-calibration dialogs sit outside the scrolling column and appear on their own state flags.
 * The calibration dialog closes itself by calling setShowTimeCalibrationDialog(false).
 */
package android.support.v4.media.session

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.actions.CheckinUiState
import app.ui.actions.NavigateAction
import app.ui.actions.StaticScreenContent
import app.ui.actions.SuspendTask
import app.ui.actions.SuspendTaskLambda2
import app.ui.actions.ToastCollector
import app.ui.actions.UiNavigationAction
import app.ui.screens.TimeSyncContent
import app.ui.screens.ViewModelActionHandler
import app.ui.screens.TipsDialogContent
import app.ui.tips.TipsList
import com.example.qiantu.checkin.CheckinViewModel
import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.TaskType

/** Today's tasks in the order the hub lists them, with their names; a click opens the task (NavigateAction kinds 0–5, the video through UiNavigationAction 0). */
private val checkinTasks = listOf(
    TaskType.WordCheck to "单词检查",
    TaskType.Review to "复习",
    TaskType.Select to "选词",
    TaskType.Read to "阅读",
    TaskType.SPOT to "抽查",
    TaskType.Px to "拼写",
    TaskType.Video to "视频",
)

/**
 * The check-in hub (打卡): the stars, today's tasks with their states, the tips dialog, the lock
 * from 00:00 to 04:59 and the clock-calibration dialog; the view model's toasts show as toasts.
 */
@Composable
internal fun CheckinScreen(navController: NavController) {
    val viewModel: CheckinViewModel = hiltViewModel()
    val context = LocalContext.current
    // Every emission of uiState recomposes the screen, and state below is the snapshot read for
    // this pass.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value

    // Keyed on the view model, so collection starts once, survives recompositions and is cancelled
    // when the hub leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect(ToastCollector(context, 0))
    }

    // verticalScroll comes before padding, so the 16 dp inset scrolls along with the content
    // instead of staying fixed.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("今日打卡", fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text("★ ${state.totalStars}", fontSize = 18.sp, color = MaterialTheme.colorScheme.primary)
        }
        Spacer(Modifier.padding(4.dp))
        Text("新词 ${state.wordsLenNew}  旧词 ${state.wordsLenOld}  拼写 ${state.pxLenNew}/${state.pxLenOld}", fontSize = 14.sp)
        RelearnCountdown(state.relearnTsp)
        Spacer(Modifier.padding(8.dp))
        // Branch order matters: maintenance is checked first, so during the lock a running load
        // still shows only the notice.
        when {
            state.isMaintenanceTime -> Text(
                "凌晨 0:00 - 5:00 是系统维护时间，请在早上 5 点后再来打卡。",
                color = MaterialTheme.colorScheme.error,
                fontSize = 16.sp,
            )
            state.isProcessing -> Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator()
                Spacer(Modifier.width(12.dp))
                Text(state.contentState.prompt)
            }
            else -> CheckinTaskList(navController, viewModel, state)
        }
    }

    // The tips are held back while the maintenance lock is on, even when showTipsDialog is set.
    if (state.showTipsDialog && !state.isMaintenanceTime) {
        CheckinTipsDialog(viewModel, state.tips)
    }
    if (state.showTimeCalibrationDialog) {
        CheckinTimeCalibrationDialog(viewModel)
    }
}

/** Until [relearnTsp] (the end of the relearn time), the time left, counted down each second (SuspendTask kind 0). */
@Composable
private fun RelearnCountdown(relearnTsp: Long) {
    val secondsLeft = remember { mutableLongStateOf(0L) }
    LaunchedEffect(relearnTsp) {
        // Set before the task runs so the first frame already has the remaining time: a relearnTsp
        // 90 s ahead gives 90, shown as 1:30.
        secondsLeft.longValue = (relearnTsp - System.currentTimeMillis()) / 1000L
        SuspendTask(0, relearnTsp, secondsLeft).run()
    }
    // Zero or a negative value hides the line, which covers a relearnTsp that is already past.
    if (secondsLeft.longValue > 0L) {
        Text(
            "重学剩余时间 %d:%02d".format(secondsLeft.longValue / 60, secondsLeft.longValue % 60),
            color = MaterialTheme.colorScheme.error,
            fontSize = 14.sp,
        )
    }
}

@Composable
private fun CheckinTaskList(navController: NavController, viewModel: CheckinViewModel, state: CheckinUiState) {
    // Remembered once but overwritten on every pass, so the video action reads the latest state
    // rather than the state from the first composition.
    val uiStateHolder = remember { mutableStateOf<Any>(state) }
    uiStateHolder.value = state
    // A task stands today unless it was committed with nothing to do (an empty list).
    val today = checkinTasks.filter { (type, _) ->
        val task = state.allTasks[type] ?: TaskState()
        // A task is hidden only when it is committed and unfinished; uncommitted or finished tasks
        // are listed.
        !task.commited || task.finished
    }
    if (today.isEmpty()) {
        Text("今天没有任务", fontSize = 16.sp)
    }
    today.forEachIndexed { _, (type, name) ->
        val task = state.allTasks[type] ?: TaskState()
        // The when has no else branch, so every TaskType value needs its own branch here.
        val onClick: () -> Unit = when (type) {
            TaskType.WordCheck -> NavigateAction(navController, 0)
            TaskType.Review -> NavigateAction(navController, 1)
            TaskType.Select -> NavigateAction(navController, 2)
            TaskType.Read -> NavigateAction(navController, 3)
            TaskType.SPOT -> NavigateAction(navController, 4)
            TaskType.Px -> NavigateAction(navController, 5)
            TaskType.Video -> UiNavigationAction(navController, uiStateHolder, 0)
        }
        // Clicks are disabled once a task is finished, so a done card cannot be reopened.
        Card(
            Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable(enabled = !task.finished, onClick = onClick)
        ) {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(name, fontSize = 18.sp, modifier = Modifier.weight(1f))
                if (task.isRelearn) {
                    Text("重学", color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(end = 8.dp))
                }
                when {
                    // A finished noStar task shows no stars; otherwise stars 3 gives "已完成 ★★★".
                    task.finished && task.noStar -> Text("已完成")
                    // coerceAtLeast(0) keeps repeat from throwing IllegalArgumentException on a
                    // negative star count.
                    task.finished -> Text("已完成 " + "★".repeat(task.stars.coerceAtLeast(0)))
                    else -> Text("去完成", color = MaterialTheme.colorScheme.primary)
                }
            }
        }
    }
}

/** The tips (TIPS_CHECKIN) with the picture, and "不再提示": closing stores whether they show next time. */
@Composable
private fun CheckinTipsDialog(viewModel: CheckinViewModel, tips: List<String>) {
    // The checkbox value lives only while the dialog is in composition, so it starts unchecked
    // each time the dialog reappears.
    val noTips = remember { mutableStateOf(false) }
    // Hides the tips and stores whether they show next time (ViewModelActionHandler kind 1).
    val close = { ViewModelActionHandler(1, viewModel).invoke(noTips.value); Unit }
    Dialog(onDismissRequest = close) {
        Column {
            TipsDialogContent(Modifier.fillMaxWidth(), close)
            TipsList(tips)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = noTips.value, onCheckedChange = { noTips.value = it })
                Text("不再提示")
            }
        }
    }
}

/** "请校准设备时间": the drift is measured every 10 s until it is under 5 minutes, then the dialog closes (it can't be dismissed). */
@Composable
private fun CheckinTimeCalibrationDialog(viewModel: CheckinViewModel) {
    val context = LocalContext.current
    val isChecking = remember { mutableStateOf(true) }
    val timeDiff = remember { mutableStateOf<Long?>(null) }
    // Keyed on Unit, so the sync runs once per showing of the dialog, using the effect's scope,
    // which ends when the dialog leaves composition.
    LaunchedEffect(Unit) {
        SuspendTaskLambda2().runTimeSync(this, context, isChecking, timeDiff) {
            viewModel.setShowTimeCalibrationDialog(false)
        }
    }
    AlertDialog(
        onDismissRequest = {},
        title = { StaticScreenContent.calibrateTimeMessage() },
        text = { TimeSyncContent(isChecking, timeDiff) },
        // No way out but a calibrated clock: the dialog closes itself once the drift is under 5 minutes.
        confirmButton = {},
    )
}
