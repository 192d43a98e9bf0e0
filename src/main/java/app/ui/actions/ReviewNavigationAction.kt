/*
 * Composable callable that uses mode to render either the word-review answering content or the
 * new-words list. It unpacks four Any-typed arguments and a callback by position. Each position
 * holds a different type in each mode, so callers must pass arguments in exactly the order the
 * chosen branch casts them.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.audio2.TtsPlayer
import app.playback.AudioPlayer
import app.playback.WordReviewAnsweringContent
import app.query.ui.ModeSelectHandler
import app.query.ui.SelectedReadingItem
import app.ui.screens.ViewModelActionHandler
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.models.Quiz
import com.example.qiantu.models.ReadLog

/**
 * mode 为 0 时显示单词复习的作答内容，否则显示生词列表。
 */
class ReviewNavigationAction(
    private val mode: Int,
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Any,
    private val fourthArg: Any,
    private val callback: Any
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // In mode 0, a wrong argument type throws ClassCastException at its cast, before
                // anything is rendered.
                val navController = firstArg as NavController
                val state = secondArg as WordReviewScreenState.Answering
                val ttsHelper = thirdArg as TtsPlayer
                val onShowBack = fourthArg as BackNavigationCallback
                val onAnswer = callback as ViewModelActionHandler
                WordReviewAnsweringContent(navController, state, ttsHelper, onShowBack, onAnswer)
            }
            else -> {
                val code = firstArg as String
                // These list casts are unchecked because generic types are erased at runtime. A
                // List of another element type passes here and fails only where one of its
                // elements is used as a Quiz or ReadLog.
                val quizzes = secondArg as List<Quiz>
                val readLogs = thirdArg as List<ReadLog>
                val selectedItem = fourthArg as SelectedReadingItem
                val onPlayAudio = callback as ModeSelectHandler
                AudioPlayer.showNewWords(code, quizzes, readLogs, selectedItem, onPlayAudio)
            }
        }
    }
}
