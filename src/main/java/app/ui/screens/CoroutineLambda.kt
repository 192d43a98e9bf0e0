/*
 * CoroutineLambda is a suspend block, run with a CoroutineScope, whose kind selects one side
 * effect. These include navigating once UI state holds a destination, launching answer checking,
 * showing a playback error toast, initialising a view model from a string, watching for a
 * class-exit result, reporting a download failure, syncing a chart index and loading a playlist.
 * The two untyped slots hold the arguments that each kind casts for itself, so the caller must
 * supply matching types.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.navigate
import app.audio2.PlaylistController
import app.compose.StateTask
import app.coroutines.ScrollSession
import app.coroutines.chartIndex
import app.profile.verify.DownloadFailed
import app.profile.verify.FunctionWrapper
import app.query.ui.DatesQueryUiState
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.login.HtmlViewModel
import com.example.qiantu.profile.ClassManagementViewModel
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.query.DatesQueryViewModel
import q.AnswerChecker
import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class CoroutineLambda(
    val kind: Int,
    val _context: Any?,
    val completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // Navigation happens only when the state holds a non-empty destination. The route
                // list goes to ScreenContentLambda kind 0, which serves as the options builder.
                val state = (completion as MutableState<*>).value as AppNavigationUiState
                if (state.destination.isNotEmpty()) {
                    (_context as NavHostController).navigate(state.destination, ScreenContentLambda(listOf(
                        "privacy_consent", "loading", "new_user",
                        "select_kb", "grade_screen", "set_daily_word_count",
                    ), _context, completion, 0)
                    )
                }
                Unit
            }

            // The task is launched in the scope held in _context, not in the scope this block
            // receives.
            1 -> {
                (_context as CoroutineScope).launch(block = StateTask(completion as AnswerChecker, null, 1) as suspend CoroutineScope.() -> Unit)
                Unit
            }

            2 -> {
                // If the exception message is null, the string concatenation shows the text
                // "null".
                Toast.makeText(_context as Context, "播放音频时出错：" + (completion as Exception).message, Toast.LENGTH_SHORT).show()
            }

            // Kinds 3, 5 and 10 return the result of their view model call rather than Unit.
            3 -> {
                (_context as ReadQuizViewModel).initVm(completion as String)
            }

            5 -> {
                (_context as HtmlViewModel).loadHtml(completion as String)
            }

            6 -> {
                // If there is no current back-stack entry, the chain yields null and nothing is
                // observed. The block still suspends until it is cancelled.
                val exitClassSuccess = (_context as NavController).currentBackStackEntry?.savedStateHandle
                    ?.getLiveData<Boolean>("exit_class_success")
                val observer = FunctionWrapper(NavRouteLambda(16, completion as ClassManagementViewModel, _context))
                exitClassSuccess?.observeForever(observer)
                // The observer is removed when the effect leaves (or relaunches), so each visit holds one.
                try { awaitCancellation() } finally { exitClassSuccess?.removeObserver(observer) }
            }

            // A null message is replaced with 未知错误, so DownloadFailed always receives some text.
            7 -> {
                (_context as (DownloadFailed) -> Unit).invoke(DownloadFailed((completion as Exception).message ?: "未知错误"))
            }

            8 -> {
                (_context as ProgressViewModel).setCurrentChartIndex((completion as ScrollSession).chartIndex)
            }

            9 -> {
                // Empty voiceFiles leave the current playlist as it is rather than clearing it.
                val state1 = (completion as MutableState<*>).value as DatesQueryUiState
                if (state1.voiceFiles.isNotEmpty()) {
                    (_context as PlaylistController).setPlaylist(state1.voiceFiles)
                }
                Unit
            }

            10 -> {
                (_context as DatesQueryViewModel).initVm(completion as String)
            }

            // Kind 11 follows the same rule as kind 9, but for a raw list: an empty list is
            // skipped.
            11 -> {
                if ((_context as List<*>).isNotEmpty()) {
                    (completion as PlaylistController).setPlaylist(_context as List<String>)
                }
                Unit
            }

            // Kind 4 (a job slot's cancel-and-replace) and the other kinds (Room's Callable run on a
            // continuation) are library bodies: they stand in CoroutineLambda.lib.kt.
            else -> Unit
        }
    }

}
