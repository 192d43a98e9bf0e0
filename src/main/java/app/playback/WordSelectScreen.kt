package app.playback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.audio2.TtsPlayer
import app.ui.actions.ErrorToastCollector
import app.ui.actions.WordPlayBarUpdater
import app.ui.actions.WordSelectInputHandler
import app.ui.actions.WordSpeakCallback
import app.ui.components.TopBar
import app.ui.screens.NavRouteLambda
import com.example.qiantu.checkin.WordSelectScreenState
import com.example.qiantu.checkin.WordSelectViewModel
import java.io.File

/**
 * The word select (选词): the instructions, the new words, then each word with four meanings to
 * pick from (WordSelectInputHandler kind 0); the answers are recorded. At the end the count of
 * right answers and the stars.
 */
@Composable
internal fun WordSelectScreen(navController: NavController) {
    val viewModel: WordSelectViewModel = hiltViewModel()
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val ttsHelper = remember { TtsPlayer(context).also { it.initTts() } }
    // Leaving the page stops the recording and releases the speech.
    DisposableEffect(ttsHelper) { NavRouteLambda(8, viewModel, ttsHelper).invoke(this) as DisposableEffectResult }
    val onOption = remember(viewModel) { WordSelectInputHandler(0, viewModel) }
    val scope = rememberCoroutineScope()
    // True while the word's audio may be played; each new word is played once when it shows.
    val canPlay = remember { mutableStateOf(true) }
    val speakWord = remember(ttsHelper) { WordSpeakCallback(scope, context, ttsHelper, canPlay, 0) }
    // A pending error shows once as a toast and is then cleared (ErrorToastCollector case 7).
    LaunchedEffect(state.errorMessage) {
        ErrorToastCollector(context, viewModel, uiState as MutableState<*>, 7).invoke(this)
    }

    Column(Modifier.fillMaxSize()) {
        TopBar(if (state.isRelearn) "选词（重学）" else "选词") { navController.popBackStack() }
        when (val screen = state.screenState) {
            is WordSelectScreenState.Instruction -> ReviewInstruction(screen.tips) { viewModel.onInstructionFinished() }
            is WordSelectScreenState.ShowingNewWords -> NewWordsList(screen.newWords, context, ttsHelper) { viewModel.onNewWordsShown() }
            is WordSelectScreenState.Answering -> Column(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LaunchedEffect(screen.currentWord.word, screen.beginTsp) { speakWord(screen.currentWord.word) }
                Text("还剩 ${screen.taskCount} 个", fontSize = 14.sp)
                WordPlayBarUpdater(
                    screen.currentWord.types, "", screen.currentWord.word, File(screen.mp3File), ttsHelper,
                    screen.currentWord.turns, false, false, {},
                ).invoke()
                screen.options.forEach { option ->
                    OutlinedButton(
                        onClick = { onOption(option) },
                        enabled = screen.selectedOption == null,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    ) { Text(option, fontSize = 16.sp) }
                }
            }
            is WordSelectScreenState.Finished -> TaskFinishedContent(
                "选词完成",
                listOf(
                    "共 ${screen.totalCount} 个，答对 ${screen.correctCount} 个",
                    if (screen.noStar) "" else "★".repeat(screen.stars.coerceAtLeast(0)),
                ),
            ) { navController.popBackStack() }
        }
    }
}
