/*
 * Runs one of several suspend bodies against a receiver captured at construction, chosen by
 * caseIndex. The bodies cover an animation pulse, a delayed flag, finishing a review task, a fetch
 * that cannot be cancelled, saving a word list, loading values from the session, loading chart
 * data and collecting a history flow. A call to invoke builds a fresh copy through create and then
 * calls invokeSuspend on it. That method marks the copy as started, picks a body and starts it
 * with the copy itself as completion. When the body finishes, its outcome comes back through
 * invokeSuspend, which is guarded by label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.audio.HistoryFlowBlock
import app.audio.ViewModelCollector
import app.progress.charts.RankingComparator
import app.session.FetchTodayTaskLambda
import app.session.FlowErrorHandler
import app.session.TaskRepository
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.WordSet
import com.example.qiantu.profile.DailyWordCountViewModel
import com.example.qiantu.profile.GradeViewModel
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.query.HistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body shared by several screens and nodes; [caseIndex] selects the body that runs.
 */
internal class StateTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Picks the captured body: the app's cases here. The library cases (0, 6, 7, 17, 19 to 22), the
     * ones their view models run themselves (3, 4, 16, 11) and the uncalled cases 8 and 18 (a
     * session field and a state class that exist nowhere) are in StateTask.lib.kt.
     */
    val caseIndex: Int
    /**
     * The object the chosen body casts and acts on; create copies it into every new instance.
     */
    var receiver: Any? = null
    /**
     * Stays 0 until the body starts and is 1 afterwards, which lets invokeSuspend tell the first
     * call apart from the resume that carries the body's result.
     */
    var label: Int = 0

    /**
     * The arity 2 passed to super matches the two arguments of Function2.invoke.
     */
    constructor(receiver: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
    }

    /**
     * Each call builds a fresh instance, so label and receiver never carry over between runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The value argument is ignored; only receiver and caseIndex move to the new instance.
        val continuation = completion as Continuation<Any?>
        val task = StateTask(receiver, continuation, caseIndex)
        return task as Continuation<Unit>
    }

    /**
     * p1 is unused, and p2 must be a Continuation or the cast throws; the body starts on the
     * caller's thread with no dispatch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as StateTask).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows a failure that the body did not catch, so it reaches whoever awaits
        // this lambda.
        val value = result.getOrThrow()
        // Once the body has been started, this lambda is only resumed with its outcome.
        if (label != 0) return value
        label = 1
        // Each branch casts receiver before it builds its body, so a receiver of the wrong type
        // throws ClassCastException before any work runs.
        val body: suspend () -> Any? = when (caseIndex) {
            1 -> {
                val animatable = receiver as Animatable<Float, AnimationVector1D>
                suspend {
                    // The value dips to 0.1 over 200 ms and then returns to 1.0 over another 200
                    // ms, about 400 ms in all.
                    animatable.animateTo(0.1f, tween(200))
                    animatable.animateTo(1.0f, tween(200))
                    Unit
                }
            }
            2 -> {
                val stateFlow = receiver as MutableState<Boolean>
                suspend {
                    // The check runs only once, before the 1200 ms wait, so the flag becomes true
                    // after the delay even if something else changed it meanwhile; if it is
                    // already true, the body returns at once.
                    if (!stateFlow.value) {
                        delay(1200L)
                        stateFlow.value = true
                    }
                    Unit
                }
            }
            5 -> {
                val viewModel = receiver as WordReviewViewModel
                suspend {
                    try {
                        viewModel.stopRecord()
                        // The review state is stored as finished, submitted and the tasks are refreshed
                        // before the screen switches to Finished. saveUiState runs only if every
                        // step succeeded.
                        val completedState = viewModel.taskRepository.getTaskState(TaskType.Review).copy(finished = true)
                        val updateStateFlow = viewModel.taskRepository.updateTaskState(TaskType.Review, completedState)
                        // first() waits for just one emission from each flow, so each step
                        // finishes before the next one starts.
                        updateStateFlow.first()
                        // The emitted states are discarded; this line only waits until the
                        // repository emits once.
                        viewModel.taskRepository.observeTaskStates().first()
                        val currentTaskFlow = viewModel.taskRepository.refreshTasks()
                        currentTaskFlow.first()
                        viewModel._uiState.update { currentUiState ->
                            currentUiState.copy(screenState = WordReviewScreenState.Finished)
                        }
                        viewModel.saveUiState()
                    } catch (e: Exception) {
                        // A failure at any step leaves screenState unchanged, and a null message
                        // falls back to a fixed text.
                        Log.e("WordReviewVm", "finishTask Error: ${e.message}")
                        viewModel._uiState.update { currentUiState ->
                            currentUiState.copy(errorMessage = e.message ?: "完成任务失败")
                        }
                    }
                    Unit
                }
            }
            9 -> {
                val taskRepository = receiver as TaskRepository
                suspend {
                    // NonCancellable lets the block built from taskRepository run to the end even
                    // if the calling coroutine is cancelled, and the body returns that block's
                    // result.
                    withContext(NonCancellable, FetchTodayTaskLambda(taskRepository, null))
                }
            }
            10 -> {
                val viewModel_saveNewWordsChangeToServer = receiver as WordsViewModel
                suspend {
                    try {
                        val json = viewModel_saveNewWordsChangeToServer.json.encodeToString(
                            ListSerializer(WordSet.serializer()),
                            viewModel_saveNewWordsChangeToServer._wordList.value
                        )
                        // The local file is written before the upload, so a failed upload still
                        // leaves the file written.
                        viewModel_saveNewWordsChangeToServer.kbWordsFile().writeText(json)
                        viewModel_saveNewWordsChangeToServer.authRepository.setKbNewWordsByWordsList(viewModel_saveNewWordsChangeToServer.token, json)
                        // This flag is cleared only after both the write and the upload succeed,
                        // so any failure keeps the change ready to commit again.
                        viewModel_saveNewWordsChangeToServer._canCommitChange.value = false
                    } catch (e: Exception) {
                        Log.e("WordsViewModel", "saveChange: ${e.message}")
                        viewModel_saveNewWordsChangeToServer._errorMessage.value = e.message ?: "未知错误"
                    }
                    Unit
                }
            }
            12 -> {
                val viewModel_loadInitialData = receiver as DailyWordCountViewModel
                suspend {
                    val sessionFlow = viewModel_loadInitialData.sessionRepository.session
                    // This suspends until the session is initialized with a positive stid; if it
                    // never reaches that state, the body waits until it is cancelled.
                    val session = sessionFlow.first { it.isInitialized && it.stid > 0 }
                    viewModel_loadInitialData._kbWordsPerDay.value = session.kbWordsPerDay
                    // A second copy of the loaded count is kept next to the displayed one.
                    viewModel_loadInitialData._oldCount = session.kbWordsPerDay
                    Unit
                }
            }
            13 -> {
                val viewModel_loadGradeName = receiver as GradeViewModel
                suspend {
                    val sessionFlow = viewModel_loadGradeName.sessionRepository.session
                    val session = sessionFlow.first { it.isInitialized && it.stid > 0 }
                    viewModel_loadGradeName._gradeName.value = session.gradeName
                    Unit
                }
            }
            14 -> {
                val viewModel = receiver as ProgressViewModel
                suspend {
                    try {
                        try {
                            viewModel._isLoading.value = true
                            viewModel._initFailed.value = false
                            val sessionFlow = viewModel.sessionRepository.session
                            // Only the first emission is read, with no wait for initialization, so
                            // a session that is not ready yet can give an empty token.
                            val token = sessionFlow.first().token
                            // An empty token marks the load as failed without calling
                            // downloadStats.
                            if (token.isEmpty()) {
                                viewModel._errorMessage.value = "未登录，请先登录"
                                viewModel._initFailed.value = true
                            } else {
                                val chartData = viewModel.authRepository.downloadStats(token)
                                // The downloaded items are sorted with RankingComparator(3) before
                                // the state is set.
                                viewModel._chartItems.value = chartData.sortedWith(RankingComparator(3))
                            }
                        } catch (e: Exception) {
                            Log.e("ProgressViewModel", "加载统计数据失败: ${e.message}")
                            viewModel._errorMessage.value = e.message ?: "加载失败"
                            viewModel._initFailed.value = true
                        }
                    } finally {
                        // The finally block clears the loading flag on success, on a caught error
                        // and on cancellation alike.
                        viewModel._isLoading.value = false
                    }
                    Unit
                }
            }
            15 -> {
                val viewModel_startObservingHistory = receiver as HistoryViewModel
                suspend {
                    // flowOn moves the source block and the catch handler onto Dispatchers.IO,
                    // while collection stays in the caller's context.
                    val flowToCollect = flow(HistoryFlowBlock(viewModel_startObservingHistory.historyRepository, null, 10))
                        .catch(FlowErrorHandler(3, null, 0))
                        .flowOn(Dispatchers.IO)
                    val collectorLambda = ViewModelCollector(7, viewModel_startObservingHistory)
                    // collect suspends for as long as the flow keeps emitting, so this body lasts
                    // until the flow completes or the caller is cancelled.
                    flowToCollect.collect(collectorLambda)
                    Unit
                }
            }
            else -> error("StateTask: case $caseIndex is a library body (StateTask.lib.kt)")
        }
        // The body runs with this instance as its completion and no dispatcher. The call returns
        // the suspension marker if the body suspends, otherwise it returns the body's result
        // directly.
        return body.startCoroutineUninterceptedOrReturn(this)
    }
}
