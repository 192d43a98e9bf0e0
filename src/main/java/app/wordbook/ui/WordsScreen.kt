/*
 * Runs one screen from a WordsViewModel obtained through Hilt. It collects the model's flows as
 * state, starts the load once on entry, and toasts each non-empty error before clearing it. The
 * Scaffold body shows, in priority order, a spinner, a retry button, or the word list grouped by
 * unit. The tips dialog is drawn after the Scaffold whenever showTips is true.
 */
package app.wordbook.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.query.ui.ConfirmDialog
import app.ui.screens.NavRouteLambda
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.WordSet

/**
 * The word list tab (WORDS_ICON): the student's words by unit, each word and each unit marked ignored or
 * px (✍️); 单词调整's 确认 saves the change (file and server). The list is the graph's builder for it.
 */
@Composable
internal fun WordsScreen(navController: NavController) {
    val viewModel: WordsViewModel = hiltViewModel()
    val context = LocalContext.current
    val isLoading by viewModel.isLoading.collectAsState()
    val initFailed by viewModel.initFailed.collectAsState()
    val wordList by viewModel.wordList.collectAsState()
    val canCommitChange = viewModel.canCommitChange.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val showTips by viewModel.showTipsDialog.collectAsState()
    val tips by viewModel.tips.collectAsState()
    // Keyed on Unit, so the load starts once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { WordsInitLambda(viewModel, 0)(this) }
    LaunchedEffect(errorMessage) {
        if (errorMessage.isNotEmpty()) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            // Clearing the message changes the effect's key back to empty. The effect then reruns,
            // finds the message empty and shows nothing, and the same text arriving later will
            // toast again.
            viewModel.setErrorMessage("")
        }
    }
    @Suppress("UNCHECKED_CAST")
    Scaffold(topBar = WordsAdjustLambda(viewModel, canCommitChange, 1) as @Composable () -> Unit) { innerPadding ->
        when {
            // isLoading is checked first, so when it and initFailed are both true the spinner
            // wins.
            isLoading -> Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            initFailed -> Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                Button(onClick = { WordsActions(viewModel, 0).invoke() }) { Text("重新加载") }
            }
            else -> {
                // Units in the order the file lists them, each unit's words under its header.
                val grouped = wordList.groupByTo(LinkedHashMap<String, MutableList<WordSet>>()) { it.cname }
                // The grouped map is rebuilt each time this branch recomposes. For cnames A, B, A,
                // for example, it holds A with the first and third words, then B with the second.
                LazyColumn(Modifier.fillMaxSize(), contentPadding = innerPadding) {
                    NavRouteLambda(11, grouped, viewModel).invoke(this)
                }
            }
        }
    }
    if (showTips) {
        // Closing hides the dialog. A ticked box stores false for showing the tips next time, and
        // an unticked box stores true.
        ConfirmDialog("说明", tips.joinToString("\n\n")) { checked ->
            viewModel.setShowTipsDialog(false)
            viewModel.setNextShowTips(!checked)
        }
    }
}
