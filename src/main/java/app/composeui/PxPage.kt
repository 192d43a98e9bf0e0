/*
 * Renders the spelling page from the view model's uiState, switching on screenState among four
 * cases, with a top-bar toggle that swaps the whole content for a dictionary prefix lookup. PxPage
 * owns the TtsPlayer and the lookup flag and passes the player down to PxAnswering and
 * NewWordsList. User actions go back to PxViewModel through PxViewModelAction and
 * ViewModelActionHandler callbacks, and the next uiState value recomposes the page.
 * DictionaryLookup keeps its own prefix and results in remembered state, appending letters from
 * KeyboardPanel and querying again after each key.
 */
package app.composeui

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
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
import androidx.navigation.NavController
import app.audio2.LaunchPlayAction
import app.audio2.LetterGridContent
import app.audio2.StorageUtils
import app.audio2.TtsPlayer
import app.ui.actions.WordCheckRoutine
import app.ui.actions.KeyboardLambda
import app.ui.actions.PxViewModelAction
import app.ui.actions.StaticScreenContent
import app.ui.screens.ActionLambda
import app.ui.screens.ViewModelActionHandler
import app.ui.tips.TipsList
import app.ui.screens.NavRouteLambda
import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.models.Word
import java.io.File

/**
 * The px (spelling) page: the instruction, the new words, then each word spelled from its letters
 * (PxViewModel.processNewChar, backspace, "不会"), and the result. "查词" opens the dictionary
 * prefix lookup (appdicts.db) with its own letter keyboard.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PxPage(navController: NavController) {
    val vm: PxViewModel = hiltViewModel()
    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current
    // remember with no key creates the player once for as long as the page stays in composition,
    // so the disposal effect keyed on tts below is set up only once.
    val tts = remember { TtsPlayer(context) }
    // Leaving the page stops the recording and releases the speech.
    DisposableEffect(tts) { NavRouteLambda(1, vm, tts).invoke(this) as DisposableEffectResult }
    // The flag is held with plain remember, so it starts as false again whenever the page is
    // recreated.
    val showDict = remember { mutableStateOf(false) }

    // Keyed on the message, so the toast appears only when errorMessage changes to a new value; a
    // null message shows nothing.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            vm.onClearErrorMessage()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("拼写") },
                navigationIcon = {
                    IconButton(onClick = { vm.stopRecord(); navController.popBackStack() }) { StaticScreenContent.returnIconContent() }
                },
                actions = { TextButton(onClick = { showDict.value = !showDict.value }) { Text(if (showDict.value) "返回拼写" else "查词") } }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            // return@Column skips the state-driven content, so the view model's spelling state is
            // left as it is and reappears when the toggle is pressed again.
            if (showDict.value) {
                DictionaryLookup()
                return@Column
            }
            when (val state = uiState.screenState) {
                is PxScreenState.Instruction -> {
                    // weight(1f) gives the tips the remaining height to scroll in, so the start
                    // button stays pinned below them.
                    Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                        TipsList(state.tips)
                    }
                    Button(onClick = PxViewModelAction(vm, 1), modifier = Modifier.fillMaxWidth()) { Text("开  始") }
                }
                is PxScreenState.ShowingNewWords -> NewWordsList("新词", state.newWords, tts, PxViewModelAction(vm, 2))
                is PxScreenState.Answering -> PxAnswering(vm, state, tts)
                is PxScreenState.Finished -> {
                    Text("拼写完成", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(12.dp))
                    Text("单词数：${state.totalWords}")
                    Text("一次拼对：${state.correctCount}")
                    Text("得分：${state.earnedScore}")
                    Spacer(Modifier.height(24.dp))
                    // Unlike the back icon, this button calls no stopRecord itself; leaving the
                    // page relies on the disposal effect above.
                    Button(onClick = { navController.popBackStack() }, modifier = Modifier.fillMaxWidth()) { Text("完成") }
                }
            }
        }
    }
}

/** The word being spelled: its meaning, the letters typed so far, the letter keys and the next step. */
@Composable
internal fun PxAnswering(vm: PxViewModel, state: PxScreenState.Answering, tts: TtsPlayer) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // canPlay is shared with LaunchPlayAction and also drives whether the play button is enabled.
    val canPlay = remember { mutableStateOf(true) }
    val audioRoot = remember { mutableStateOf<File?>(StorageUtils.picsDir(context)) }
    // The play action is rebuilt on every recomposition, so it always captures the current word.
    val play = LaunchPlayAction(scope, state.currentWord, context, tts, canPlay, audioRoot)
    // Keyed on the word, so the keys are shuffled once per word; non-letters are dropped and case
    // is lowered, so "Ice-cream" yields the eight keys i,c,e,c,r,e,a,m in random order, with
    // repeated letters kept as separate keys.
    val letters = remember(state.currentWord.word) { state.currentWord.word.filter { it.isLetter() }.lowercase().toList().shuffled() }
    // A new word is spoken at the student's auto-play rate; a correction speaks it (WordCheckRoutine's modes).
    val wordFile = remember(state.currentWord.word) { StorageUtils.audioFileFor(context, state.currentWord.word) }
    // This effect restarts only when the word changes.
    LaunchedEffect(state.currentWord.word) { WordCheckRoutine(1, state, state.currentWord, context, tts, wordFile).run() }
    // This effect also restarts when isCorrecting flips, and LaunchedEffect cancels the run
    // already in progress before starting the new one.
    LaunchedEffect(state.currentWord.word, state.isCorrecting) { WordCheckRoutine(0, state, state.currentWord, context, tts, wordFile).run() }
    Text("剩余单词：${state.taskCount}", color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.height(12.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(state.currentWord.trans, fontSize = 20.sp, modifier = Modifier.weight(1f))
        IconButton(onClick = play, enabled = canPlay.value) { Icon(Icons.AutoMirrored.Filled.VolumeUp, "播放") }
    }
    Spacer(Modifier.height(16.dp))
    // The typed letters turn the error colour while blinkTrigger is true.
    Text(
        state.spelledChars,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        color = if (state.blinkTrigger) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
    )
    // During correction the target word is shown together with remainTurns.
    if (state.isCorrecting) Text("请再拼写 ${state.remainTurns} 遍：${state.currentWord.word}", color = MaterialTheme.colorScheme.error)
    Spacer(Modifier.height(16.dp))
    // canNext chooses between the input keys and the result with its next button, so both are
    // never shown at once.
    if (!state.canNext) {
        // remember(vm) keeps one handler per view model, so the grid receives the same callback on
        // every recomposition.
        val onLetter = remember(vm) { ViewModelActionHandler(2, vm) }
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // The grid content is built from the letter count, 6f and the letters, then invoked
            // directly with this BoxWithConstraints scope and the current composer.
            LetterGridContent(letters.size, 6f, letters) { onLetter(it) }.invoke(this, currentComposer, 0)
        }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = PxViewModelAction(vm, 3)) { Text("删除") }
            // The skip button is hidden while a word is being corrected, so only deletion is
            // offered then.
            if (!state.isCorrecting) OutlinedButton(onClick = PxViewModelAction(vm, 4)) { Text("不会") }
        }
    } else {
        // testIsCorrect picks which of the two result messages is shown.
        Text(if (state.testIsCorrect) "✓ 拼写正确" else "已订正", color = MaterialTheme.colorScheme.primary, fontSize = 18.sp)
        Spacer(Modifier.height(12.dp))
        Button(onClick = PxViewModelAction(vm, 0), modifier = Modifier.fillMaxWidth()) { Text("下一个") }
    }
}

/** The new words of the task (WordListContent rows: task mark, word, meaning; a tap plays the word); [onDone] goes on. */
@Composable
internal fun NewWordsList(title: String, newWords: List<Word>, tts: TtsPlayer?, onDone: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The weighted box takes the height left over, which keeps the button at the bottom; a
        // null tts leaves the box empty.
        androidx.compose.foundation.layout.Box(Modifier.weight(1f)) {
            if (tts != null) app.playback.NewWordsList(newWords, tts, currentComposer, 0)
        }
        Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) { Text("我记住了") }
    }
}

/** Dictionary prefix lookup: letter keys build the prefix and look it up, ← deletes one letter and looks up again (ActionLambda 1). */
@Composable
internal fun DictionaryLookup() {
    val context = LocalContext.current
    val wordInput = remember { mutableStateOf("") }
    // Declared as MutableState<Any?> so StateSetterCallback can write into it; the list below
    // keeps only Pair<String, String> items and drops anything else.
    val wordList: MutableState<Any?> = remember { mutableStateOf(emptyList<Pair<String, String>>()) }
    StaticScreenContent.wordPrefixLabel()
    // The trailing underscore marks where the next letter goes, so a prefix of "ap" shows "ap_".
    Text(wordInput.value + "_", fontSize = 28.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
    LazyColumn(Modifier.fillMaxWidth().height(200.dp)) {
        items((wordList.value as List<*>).filterIsInstance<Pair<String, String>>()) { (word, trans) ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(word, fontWeight = FontWeight.Bold, modifier = Modifier.weight(0.4f))
                Text(trans, modifier = Modifier.weight(0.6f))
            }
        }
    }
    // The lambda is rebuilt on each recomposition; it appends the key first and then queries with
    // the updated prefix, and the results arrive in wordList through the callback.
    val onKey: (String) -> Unit = { key ->
        wordInput.value = wordInput.value + key
        app.playback.queryWordTrans(context, wordInput.value, app.ui.actions.StateSetterCallback(wordList, 1))
    }
    // Remembered once, this handler keeps the same input and result state objects for as long as
    // the lookup stays in composition.
    val onBackspace = remember { ActionLambda(1, context, wordInput, wordList) }
    // Hiding the keyboard replaces it with a single button that brings it back.
    val keyboardShown = remember { mutableStateOf(true) }
    if (keyboardShown.value) {
        KeyboardPanel(onKey, { onBackspace() }, { keyboardShown.value = false }, Modifier.fillMaxWidth())
    } else {
        TextButton(onClick = { keyboardShown.value = true }) { Text("键盘") }
    }
}

/** The letter keyboard: three rows of letter keys, ← deletes and ↓ hides it (KeyButton through KeyboardLambda). */
@Composable
internal fun KeyboardPanel(onKeyPressed: (String) -> Unit, onBackspacePressed: () -> Unit, onHideKeyboard: () -> Unit, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // Each character becomes one key, so the rows have 10, 9 and 9 keys, with ← and ↓ taking
        // two slots of the last row; every key in a row has equal weight, so keys in the shorter
        // rows are wider.
        listOf("qwertyuiop", "asdfghjkl", "zxcvbnm\u2190\u2193").forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                row.forEach { key ->
                    androidx.compose.foundation.layout.Box(Modifier.weight(1f)) {
                        // Each key gets its character, all three callbacks and 44f, and is invoked
                        // right away inside its weighted box.
                        KeyboardLambda(key.toString(), onKeyPressed, onBackspacePressed, onHideKeyboard, 44f)()
                    }
                }
            }
        }
    }
}
