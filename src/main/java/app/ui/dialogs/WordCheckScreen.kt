/*
 * Draws the word-check screens. WordCheckScreen reads the view model's uiState and the recording
 * flag as Compose state and picks one of four layouts by taskState. Its buttons call the view
 * model, navigation or playback, and the layout moves on only when the view model updates
 * taskState. WordCheckAnsweringContent keeps per-card flags remembered against screenState and
 * hands them to NextWordLauncher, which both the countdown and the 下一个 button receive.
 * WordCheckRow is a tappable row of a word list.
 */
package app.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import app.ui.actions.ButtonContent
import app.ui.actions.ErrorToastCollector
import app.audio2.TtsPlayer
import app.playback.AudioPlayer
import app.ui.actions.AnsweringState
import app.ui.actions.LifecycleObserverTask
import app.ui.actions.NextWordLauncher
import app.ui.actions.PlayWordCoroutine
import app.ui.actions.SpotCheckWordItem
import app.ui.actions.TtsDisposableFactory
import app.ui.actions.WordCheckActions
import app.ui.components.TopBar
import com.example.qiantu.checkin.WordCheckTaskState
import com.example.qiantu.checkin.WordCheckViewModel
import com.example.qiantu.utils.RecordingService
import kotlinx.coroutines.launch

/**
 * The word check (单词检查): a word at a time (the speaker plays it); the student records saying it, and stopping the
 * recording saves the recognised text and brings the next word. When the words run out the task is
 * saved ("词测结束"). Leaving the app (ON_STOP) finishes the task (LifecycleObserverTask kind 2).
 */
@Composable
internal fun WordCheckScreen(navController: NavController) {
    // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so the same instance
    // survives recomposition.
    val viewModel: WordCheckViewModel = hiltViewModel()
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    val isRecording = RecordingService.isRecording.collectAsState()
    // Read once, so every branch below works from the same snapshot of the state.
    val state = uiState.value
    val scope = rememberCoroutineScope()
    // Keyless remember: one TtsPlayer each time the screen enters composition, and initTts runs
    // only when it is created.
    val ttsHelper = remember { TtsPlayer(context).also { it.initTts() } }
    // The effect's disposal comes from TtsDisposableFactory and runs when the screen leaves
    // composition.
    DisposableEffect(ttsHelper) { TtsDisposableFactory(ttsHelper, 0).invoke(this) }
    // True while the word may be played (PlayWordCoroutine clears it during playback).
    val canPlay = remember { mutableStateOf(true) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on both: when either changes, the old observer is removed before the new one is added,
    // so the lifecycle never holds two of them.
    DisposableEffect(lifecycleOwner, viewModel) {
        val observer = LifecycleObserverTask(2, viewModel)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // A pending error shows once as a toast and is then cleared (ErrorToastCollector case 5).
    LaunchedEffect(state.errorMessage) {
        // Keyed on the message: a new message cancels the previous run and starts another; while
        // the message stays equal, no new run starts.
        ErrorToastCollector(context, viewModel, uiState as MutableState<*>, 5).invoke(this)
    }

    Column(Modifier.fillMaxSize()) {
        TopBar("单词检查") { navController.popBackStack() }
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (state.taskState) {
                WordCheckTaskState.IsPreparing -> {
                    Text("听清单词后按下录音，读出单词，再按下一个。", fontSize = 16.sp)
                    Spacer(Modifier.height(24.dp))
                    // The screen stays on this layout until the view model moves taskState on.
                    Button(onClick = { WordCheckActions(viewModel, 0).invoke() }) { Text("开  始") }
                }
                WordCheckTaskState.IsCheckingNow -> {
                    Text(state.currentWord, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                    // Disabled while canPlay is false, so a second tap cannot start overlapping
                    // playback. The play runs in the screen's scope and is cancelled when the
                    // screen leaves.
                    IconButton(
                        onClick = { scope.launch { PlayWordCoroutine(state.currentWord, context, ttsHelper, canPlay, 0).play() } },
                        enabled = canPlay.value,
                    ) { Icon(Icons.AutoMirrored.Filled.VolumeUp, "播放") }
                    Spacer(Modifier.height(32.dp))
                    // The flag comes from RecordingService, not uiState, so the button swaps
                    // between record and stop as soon as recording starts or ends.
                    if (isRecording.value) {
                        Button(onClick = { viewModel.stopRecord() }) { ButtonContent.next.invoke(this, currentComposer, 0) }
                    } else {
                        Button(onClick = { viewModel.startRecord() }) { Text("录  音") }
                    }
                }
                WordCheckTaskState.IsSaving -> {
                    CircularProgressIndicator()
                    Text("正在保存...")
                }
                WordCheckTaskState.IsFinished -> {
                    Text("词测结束", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(24.dp))
                    Button(onClick = { navController.popBackStack() }) { ButtonContent.back.invoke(this, currentComposer, 0) }
                }
            }
        }
    }
}

/**
 * A word-check answering card for the AnsweringState shape (ComposeActionLambda2 kind 0): the word,
 * its meaning once answered, a 10 s countdown, the play button and 下一个 (NextWordLauncher: show
 * the meaning, play the word, then [onNextWord]); below, the words checked so far.
 */
@Composable
internal fun WordCheckAnsweringContent(screenState: AnsweringState, ttsHelper: TtsPlayer, onNextWord: WordCheckActions) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on screenState: a new state object resets these flags to true, false, true and false,
    // and resets checkedPairs to its checked list. canPlayMp3 has no key and carries over between
    // words.
    val isEnable = remember(screenState) { mutableStateOf(true) }
    val showTrans = remember(screenState) { mutableStateOf(false) }
    val showCountDown = remember(screenState) { mutableStateOf(true) }
    val resetTimer = remember(screenState) { mutableStateOf(false) }
    val canPlayMp3 = remember { mutableStateOf(true) }
    val checkedPairs = remember(screenState) { mutableStateOf(screenState.checkedList) }
    // Built anew each recomposition from the current states; the same launcher is handed to both
    // the countdown and the button.
    val onNext = NextWordLauncher(scope, screenState, onNextWord, isEnable, showTrans, showCountDown, resetTimer, context, ttsHelper, canPlayMp3, 0)
    val word = screenState.currentWord
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A null current word shows an empty line and disables the play button below.
        Text(word?.word ?: "", fontSize = 40.sp, fontWeight = FontWeight.Bold)
        if (showTrans.value) {
            Text(word?.trans ?: "", fontSize = 18.sp)
        }
        if (showCountDown.value) {
            // Toggling resetTimer changes the key, so the countdown's remembered state is dropped
            // and it starts again from 10.
            key(resetTimer.value) { AudioPlayer.TimerCountdown(10, isEnable.value, onNext) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(
                onClick = { scope.launch { PlayWordCoroutine(word?.word ?: "", context, ttsHelper, canPlayMp3, 0).play() } },
                enabled = canPlayMp3.value && word != null,
            ) { Icon(Icons.AutoMirrored.Filled.VolumeUp, "播放") }
            // Enabled by the same isEnable flag the countdown receives.
            Button(onClick = onNext, enabled = isEnable.value) { ButtonContent.next.invoke(this, currentComposer, 0) }
        }
        SpotCheckWordItem(screenState.checkedList, context, ttsHelper, checkedPairs)
    }
}

/** One check word of a list (ListItemLambda case 1): the word, its meaning and its day count; a tap hands the word to [onClick]. */
@Composable
internal fun WordCheckRow(word: String, trans: String, dateCount: Int, onClick: (Any?) -> Any?) {
    // clickable comes before padding, so the padding area also takes the tap.
    Row(
        Modifier.fillMaxWidth().clickable { onClick(word) }.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 1 and 2 split the space left after the day count, so the meaning gets twice the
        // word's width.
        Text(word, Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(trans, Modifier.weight(2f), fontSize = 14.sp)
        // A dateCount of 3 shows as 3天.
        Text("${dateCount}天", fontSize = 14.sp)
    }
}
