package app.playback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.Scaffold
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import app.audio2.MicPermissionHelper
import app.audio2.PermissionScreenContent
import app.ui.screens.AppBottomBar
import app.ui.screens.AppNavigationUiState
import app.ui.screens.CoroutineLambda
import app.ui.screens.ScreenAction
import app.ui.screens.ScreenContentLambda3
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.audio2.TtsPlayer
import com.example.qiantu.AppNavigationViewModel

/*
 * The top-level composables of app.playback that the restart lambdas (ActionHandlerLambda) call in compiled
 * form: (argument, Composer, changed).
 */

/** The app's navigation: the bottom bar and the graph, going where the start rules point. */
fun AppNavigation(viewModel: AppNavigationViewModel?, composer: Composer, changed: Int) =
    O.runComposable(composer) { AppNavigationContent(viewModel ?: hiltViewModel()) }

/** The microphone-permission tip, shown over the app while the permission is refused. */
fun ShowOnboardingTip(changed: Int, composer: Composer) = O.runComposable(composer) { OnboardingTip() }

@Composable
private fun OnboardingTip() {
    val denied by MicPermissionHelper.deniedFlow.collectAsState()
    if (denied) {
        @Suppress("UNCHECKED_CAST")
        Dialog(onDismissRequest = ScreenAction(6) as () -> Unit) {
            PermissionScreenContent.permissionCard(currentComposer, 0)
        }
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun AppNavigationContent(viewModel: AppNavigationViewModel) {
    val navController = rememberNavController()
    // collectAsState's state is a MutableState, as the navigation effect and the bottom bar read it.
    val uiState = viewModel.uiState.collectAsState() as MutableState<AppNavigationUiState>
    LaunchedEffect(uiState.value) { CoroutineLambda(0, navController, uiState).invoke(this) }
    Scaffold(bottomBar = { AppBottomBar(navController, uiState) }) { innerPadding ->
        ScreenContentLambda3(0, navController, viewModel).invoke(innerPadding, currentComposer, 0)
    }
}

/** Tip lines, one under another (app.ui.tips.TipsList). */
@Suppress("UNCHECKED_CAST")
fun TipsList(tips: List<*>, composer: Composer, changed: Int) =
    O.runComposable(composer) { app.ui.tips.TipsList(tips as List<String>) }

/** Starts the page's TextToSpeech, so a word can be spoken as soon as it is asked for. */
fun PronunciationPanel(ttsPlayer: TtsPlayer, composer: Composer, changed: Int) =
    O.runComposable(composer) { LaunchedEffect(ttsPlayer) { ttsPlayer.initTts() } }

/** The page shown when a task is done: a word of praise and a button that goes on. */
fun CelebrationScreen(onContinue: () -> Unit, composer: Composer, changed: Int) =
    O.runComposable(composer) { Celebration(onContinue) }

@Composable
private fun Celebration(onContinue: () -> Unit) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("太棒了！任务完成", style = MaterialTheme.typography.headlineSmall)
        Button(onClick = onContinue) { Text("继续") }
    }
}
