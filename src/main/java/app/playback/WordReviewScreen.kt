package app.playback

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.audio2.TtsPlayer
import app.ui.actions.AnswerCallbackAction
import app.ui.actions.ButtonContent
import app.ui.actions.ErrorToastCollector
import app.ui.actions.WordPlayBarUpdater
import app.ui.actions.SpeakAnsweringTask
import app.ui.components.TopBar
import app.ui.screens.ViewModelActionHandler
import app.ui.tips.TipsList
import app.ui.screens.NavRouteLambda
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.models.Word
import java.io.File

/**
 * The word review (复习): the instructions, the new words of a relearn, then one card at a time:
 * the front shows the word (tap to turn it), the back its meaning and the two answers
 * "读准且记牢 再见" (known: the word leaves the round) and "读错或记错 重来" (it comes again). The
 * answers are recorded while answering.
 */
@Composable
internal fun WordReviewScreen(navController: NavController) {
    val viewModel: WordReviewViewModel = hiltViewModel()
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val ttsHelper = remember { TtsPlayer(context).also { it.initTts() } }
    // Leaving the page stops the recording (and uploads it when allowed) and releases the speech.
    DisposableEffect(ttsHelper) { NavRouteLambda(7, viewModel, ttsHelper).invoke(this) as DisposableEffectResult }
    // True while the word's audio may be played; the word is played when its card is turned.
    val canPlay = remember { mutableStateOf(true) }
    // A pending error shows once as a toast and is then cleared (ErrorToastCollector case 6).
    LaunchedEffect(state.errorMessage) {
        ErrorToastCollector(context, viewModel, uiState as MutableState<*>, 6).invoke(this)
    }

    Column(Modifier.fillMaxSize()) {
        TopBar(if (state.isRelearn) "复习（重学）" else "复习") { navController.popBackStack() }
        when (val screen = state.screenState) {
            is WordReviewScreenState.Instruction -> ReviewInstruction(screen.tips) { viewModel.onInstructionFinished() }
            is WordReviewScreenState.ShowingNewWords -> NewWordsList(screen.newWords, context, ttsHelper) { viewModel.onNewWordsShown() }
            is WordReviewScreenState.Answering -> {
                LaunchedEffect(screen.currentWord.word) { viewModel.ensureRecordingForAnswering() }
                LaunchedEffect(screen.currentWord.word, screen.showFront) {
                    if (!screen.showFront) SpeakAnsweringTask().playWordAudio(screen, context, ttsHelper, canPlay)
                }
                WordReviewAnsweringContent(
                    state = screen,
                    ttsHelper = ttsHelper,
                    onShowBack = { viewModel.onShowBack() },
                    onAnswer = ViewModelActionHandler(4, viewModel),
                )
            }
            WordReviewScreenState.Finished -> TaskFinishedContent("复习完成") { navController.popBackStack() }
        }
    }
}

/** The card being answered: the word with its play bar; its back (after a tap) the meaning and the two answers (AnswerCallbackAction 1 known, 0 not, to [onAnswer] = ViewModelActionHandler kind 4). */
@Composable
internal fun WordReviewAnsweringContent(
    state: WordReviewScreenState.Answering,
    ttsHelper: TtsPlayer,
    onShowBack: () -> Unit,
    onAnswer: ViewModelActionHandler,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("第 ${state.taskCount} 个", fontSize = 14.sp)
        Card(Modifier.fillMaxWidth().padding(vertical = 16.dp).clickable(enabled = state.showFront, onClick = onShowBack)) {
            WordPlayBarUpdater(
                state.currentWord.types, state.currentWord.trans, state.currentWord.word, File(state.mp3File), ttsHelper,
                state.currentWord.turns, !state.showFront, false, {},
            ).invoke()
            if (state.showFront) {
                Text("点击卡片查看释义", Modifier.padding(16.dp), fontSize = 14.sp)
            }
        }
        if (!state.showFront) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                Button(onClick = AnswerCallbackAction(1, onAnswer)) { ButtonContent.rememberedBye.invoke(this, currentComposer, 0) }
                OutlinedButton(onClick = AnswerCallbackAction(0, onAnswer)) { ButtonContent.wrongRetry.invoke(this, currentComposer, 0) }
            }
        }
    }
}

/** The task's instructions (its TIPS_*_INSTURCTION list) and the start button. */
@Composable
internal fun ReviewInstruction(tips: List<String>, onStart: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        TipsList(tips)
        Spacer(Modifier.height(24.dp))
        Button(onClick = onStart) { Text("开  始") }
    }
}

/** The new words to learn first, each spoken on a tap, and the button that goes on to the cards. */
@Composable
internal fun NewWordsList(words: List<Word>, context: Context, ttsHelper: TtsPlayer, onShown: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("新词 ${words.size} 个", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        LazyColumn(Modifier.weight(1f, fill = false)) {
            items(words.size) { i ->
                Column {
                    WordRow(words[i].word, "", false, context, ttsHelper)
                    Text(words[i].trans, Modifier.padding(start = 56.dp), fontSize = 14.sp)
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        Button(onClick = onShown, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            ButtonContent.nextOne.invoke(this, currentComposer, 0)
        }
    }
}

/** A finished task: its title and the button back to the check-in hub. */
@Composable
internal fun TaskFinishedContent(title: String, lines: List<String> = emptyList(), onBack: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        lines.forEach { Text(it, Modifier.padding(top = 8.dp), fontSize = 16.sp) }
        Spacer(Modifier.height(24.dp))
        Button(onClick = onBack) { ButtonContent.complete.invoke(this, currentComposer, 0) }
    }
}
