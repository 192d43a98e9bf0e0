/*
 * Builds the reading page and the quiz page for one book, plus the pieces they share. Each page
 * gets a Hilt view model, collects its flows as Compose state and starts loading with
 * initVm(bkcode). Error messages appear as a toast and are then cleared through the view model.
 * The reading page moves to the quiz once readFinished turns true. The quiz page chooses what to
 * show from uiState.screenState. QuizQuestion sends the chosen answer back through its callback,
 * and QuizResult ends the quiz with onComplete.
 */
package app.playback

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.lazy.LazyColumn
import app.audio2.StorageUtils
import app.audio2.WordListContent
import com.example.qiantu.models.Word
import java.io.File
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import app.audio2.TtsPlayer
import app.ui.actions.QuizComplete
import app.ui.actions.QuizInProgress
import app.ui.actions.QuizStartAction
import app.ui.actions.NavigateAction
import app.ui.screens.ActionHandlerLambda
import app.ui.screens.NavRouteLambda
import app.ui.actions.ReadBookActions
import app.ui.actions.SelectBookEffect
import app.ui.actions.StaticScreenContent
import app.ui.actions.VideoNavigationAction
import app.ui.actions.quizNextButtonContent
import app.ui.actions.quizQuestionContent
import app.ui.actions.resultFeedbackCard
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.models.Book

/**
 * read_book/{bkcode}: the book's text and its translation (font size − and +, kept per student),
 * read aloud while recording; "读完了" saves the read log and goes on to the book's quiz.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadBookPage(navController: NavController, bkcode: String) {
    // hiltViewModel gives the instance tied to this navigation entry, so it outlives
    // recompositions but not the entry.
    val vm: ReadBookViewModel = hiltViewModel()
    val book by vm.book.collectAsState()
    val readFinished by vm.readFinished.collectAsState()
    val errorMsg by vm.errorMsg.collectAsState()
    val context = LocalContext.current
    // remember keeps a single TtsPlayer for the page, and the DisposableEffect below releases it
    // once, when the page leaves the composition.
    val tts = remember { TtsPlayer(context) }
    DisposableEffect(tts) { onDispose { tts.release() } }
    // The app leaving the screen (ON_STOP) stops the recording.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The cast is needed because a DisposableEffect block must end with a DisposableEffectResult.
    DisposableEffect(lifecycleOwner, vm) { NavRouteLambda(2, lifecycleOwner, vm).invoke(this) as DisposableEffectResult }

    // Keyed on bkcode, so loading runs once per book and not on every recomposition.
    LaunchedEffect(bkcode) { vm.initVm(bkcode) }
    LaunchedEffect(errorMsg) {
        // A blank message is the no-error state, so the effect also runs for it but shows nothing.
        if (errorMsg.isNotBlank()) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
            vm.onClearErrorMessage()
        }
    }
    // The read is saved: the quiz of the same book follows (ReadQuiz goes back to the book list
    // when the book has no quiz).
    LaunchedEffect(readFinished) {
        // Uri.encode keeps a bkcode that holds "/" or spaces inside one path segment.
        // popUpTo("select_book") drops the reading page from the back stack, so back from the quiz
        // lands on the book list.
        if (readFinished) navController.navigate("read_quiz/${Uri.encode(bkcode)}") { popUpTo("select_book") }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(book.name.ifBlank { "阅读" }) },
                navigationIcon = {
                    IconButton(onClick = { vm.stopRecord(); navController.popBackStack() }) { StaticScreenContent.returnIconContent() }
                },
                actions = {
                    IconButton(onClick = { tts.speak(book.text) }) { Icon(Icons.AutoMirrored.Filled.VolumeUp, "朗读") }
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            // weight(1f) gives the scrolling text every bit of height the button row leaves free,
            // which keeps the buttons at the bottom.
            ReadBookContent(book, Modifier.weight(1f), tts, vm)
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = { ReadBookActions(vm, 0).invoke() }) { Text("字体 −") }
                OutlinedButton(onClick = { ReadBookActions(vm, 1).invoke() }) { Text("字体 +") }
                Spacer(Modifier.weight(1f))
                // Navigation does not happen here; it waits for the view model to set
                // readFinished.
                Button(onClick = { vm.onReadFinished() }) { Text("读完了") }
            }
        }
    }
}

/** The book's text and, below it, its translation in the student's font size (16 without [vm]). */
@Composable
internal fun ReadBookContent(book: Book, modifier: Modifier, tts: TtsPlayer, vm: ReadBookViewModel?) {
    // The caller's modifier (the weight in ReadBookPage) is applied before the scroll, so the
    // scroll area is bounded by that weight.
    Column(modifier.verticalScroll(rememberScrollState())) {
        // A tap on the text speaks all of it, the same as the speaker icon in the top bar.
        Text(book.text, fontSize = 20.sp, lineHeight = 30.sp, modifier = Modifier.clickable { tts.speak(book.text) })
        Spacer(Modifier.height(16.dp))
        // TranslationText takes the Composer and a changed mask as plain arguments, so the current
        // composer is passed with a mask of 0.
        if (vm != null) TranslationText(book.trans, vm, currentComposer, 0)
        else Text(book.trans, fontSize = 16.sp, lineHeight = 24.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** The translation in the student's font size (ReadBookViewModel.transFontSize), in compiled form (actions.ActionLambda 2). */
fun TranslationText(text: String, vm: ReadBookViewModel, composer: Composer, changed: Int) = O.runComposable(composer) {
    val transFontSize by vm.transFontSize.collectAsState()
    // The line height is 1.5 times the font size, for example 16 gives 24sp, the same as the
    // fallback in ReadBookContent.
    Text(text, fontSize = transFontSize.sp, lineHeight = (transFontSize * 1.5f).sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** The new words' rows (WordListContent), in compiled form (actions.ActionLambda 1). */
fun NewWordsList(newWordsList: List<*>, tts: TtsPlayer, composer: Composer, changed: Int) = O.runComposable(composer) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Audio playback starts out allowed; WordListContent gets the state and may change it.
    val canPlayAudio = remember { mutableStateOf(true) }
    // The picture folder is looked up only once, on first composition.
    val picRootFile = remember { mutableStateOf<File?>(StorageUtils.picsDir(context)) }
    // filterIsInstance drops any element that is not a Word, so a list of other types shows no
    // rows.
    LazyColumn(content = WordListContent(newWordsList.filterIsInstance<Word>(), canPlayAudio, scope, context, tts, picRootFile))
}

/**
 * read_quiz/{bkcode}: the book's questions one by one (options as buttons, "下一题"/"完成"), then
 * the result with its feedback. A book without questions goes back to the book list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadQuizPage(navController: NavController, bkcode: String) {
    val vm: ReadQuizViewModel = hiltViewModel()
    // The State object is kept apart from the delegated value because SelectBookEffect needs the
    // State itself.
    val uiStateState = vm.uiState.collectAsState()
    val uiState by uiStateState
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Same as the reading page's lifecycle hook, with kind 3 for the quiz view model.
    DisposableEffect(lifecycleOwner, vm) { NavRouteLambda(3, lifecycleOwner, vm).invoke(this) as DisposableEffectResult }

    LaunchedEffect(bkcode) { vm.initVm(bkcode) }
    LaunchedEffect(uiState.errorMessage) {
        // errorMessage is nullable here, and null means there is nothing to show.
        uiState.errorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            vm.onClearErrorMessage()
        }
    }
    // A book without questions goes back to the book list.
    LaunchedEffect(uiState.screenState) { SelectBookEffect(0, navController, uiStateState)() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("阅读测验") },
                navigationIcon = {
                    IconButton(onClick = { vm.stopRecord(); navController.popBackStack() }) { StaticScreenContent.returnIconContent() }
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Any other screenState, including the state before loading ends, shows the loading
            // text.
            when (val state = uiState.screenState) {
                is QuizInProgress -> QuizStartAction(0, state.currentIndex, state.totalSeconds, state.book, ActionHandlerLambda(vm))()
                is QuizComplete -> QuizStartAction(1, state.totalCount, state.errorCount, state.bookName, NavigateAction(navController, 8))()
                else -> Text("正在加载测验...")
            }
        }
    }
}

/** One question of the book's quiz (AudioPlayer.startQuiz): its options, then "下一题"/"完成" answers it. */
@Composable
internal fun ColumnScope.QuizQuestion(book: Book, currentIndex: Int, onNextQuestion: (Int, String) -> Unit) {
    // Indexing throws when currentIndex is not below quizzes.size, so the caller must keep it in
    // range.
    val quiz = book.quizzes[currentIndex]
    // Keyed on currentIndex, so the choice resets to empty for each new question.
    val selected = remember(currentIndex) { mutableStateOf("") }
    // The count is shown 1-based: index 0 of 5 questions reads "第 1 / 5 题".
    Text("第 ${currentIndex + 1} / ${book.quizzes.size} 题", color = MaterialTheme.colorScheme.onSurfaceVariant)
    LinearProgressIndicator(progress = { VideoNavigationAction(currentIndex, book)() as Float }, modifier = Modifier.fillMaxWidth())
    Card(Modifier.fillMaxWidth(), content = quizQuestionContent(book, currentIndex))
    // SF (true/false) answers 对 or 错; DX (single choice) lists the correct answer among its other
    // options, in an order kept for the question.
    val options = remember(currentIndex) {
        // Types are compared in upper case, so "sf" also counts as true/false. distinct keeps the
        // correct answer once even when it is already in options: ["A","B"] with correct "A" gives
        // A and B in random order. Because of the remember, the order only reshuffles when the
        // question changes.
        if (quiz.types.uppercase() == "SF") listOf("对", "错") else (quiz.options + quiz.correctAnswer).distinct().shuffled()
    }
    // The chosen option gets a 2dp border in the primary color, and all others have none.
    options.forEach { option ->
        OutlinedButton(
            onClick = { selected.value = option },
            modifier = Modifier.fillMaxWidth(),
            border = if (selected.value == option) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
        ) { Text(option, fontSize = 18.sp) }
    }
    // Only a ColumnScope receiver allows weight, which is why this function extends ColumnScope.
    // The spacer pushes the answer button to the bottom.
    Spacer(Modifier.weight(1f))
    // The button stays disabled until an option is picked. Since the choice resets per question,
    // each question needs its own pick.
    Button(
        onClick = { onNextQuestion(currentIndex, selected.value) },
        enabled = selected.value.isNotEmpty(),
        modifier = Modifier.fillMaxWidth().height(48.dp),
        content = quizNextButtonContent(currentIndex, book)
    )
}

/** The quiz's result (AudioPlayer.finishBook): the count of wrong answers with its feedback; "完成" runs [onComplete]. */
@Composable
internal fun ColumnScope.QuizResult(bookName: String, totalCount: Int, errorCount: Int, onComplete: () -> Unit) {
    Text(bookName, fontSize = 22.sp, fontWeight = FontWeight.Bold)
    Text("共 $totalCount 题，答错 $errorCount 题")
    // Two flags choose the feedback: no wrong answers, or exactly one. Two or more wrong answers
    // make both flags false.
    Card(Modifier.fillMaxWidth(), content = resultFeedbackCard(errorCount == 0, errorCount == 1))
    Spacer(Modifier.weight(1f))
    // onComplete is all the button does; where it leads is up to the caller.
    Button(onClick = onComplete, modifier = Modifier.fillMaxWidth()) { Text("完成") }
}
