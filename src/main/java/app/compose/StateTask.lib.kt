/*
 * Runs one of several coroutine bodies, and caseIndex picks which. invoke calls create, which
 * copies caseIndex and receiver into a fresh StateTask, and then calls invokeSuspend on that copy.
 * Case 0 does its work straight away and returns Unit. Every other case builds a suspend body and
 * starts it with the task itself as its continuation. The label field keeps each started body from
 * running twice: it is 0 before the body starts and 1 after.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose

import A.T_2
import B0.M
import G.g0_2
import G.h0_2
import I.i_2
import app.playback.b_2
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.runtime.withFrameNanos
import androidx.work.CoroutineWorker
import app.ui.screens.AgreementCallback
import app.agreement.AgreementState
import app.audio.HistoryFlowBlock
import app.audio.HistoryStateCollector
import app.audio.ReaderFlowBlock
import app.profile.verify.ClassManagementEvent
import app.profile.verify.ViewModelCoroutine
import app.progress.charts.RankingComparator
import app.session.FetchTodayTaskLambda
import app.session.FlowErrorHandler
import app.session.SessionManager
import app.session.TaskRepository
import app.ui.actions.QuizComplete
import app.ui.actions.RoutedFlow
import app.ui.screens.CoroutineLambda
import app.ui.screens.StateReader
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.WordSet
import com.example.qiantu.profile.ClassManagementViewModel
import com.example.qiantu.profile.DailyWordCountViewModel
import com.example.qiantu.profile.GradeViewModel
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.query.HistoryViewModel
import com.example.qiantu.utils.RecordingService
import com.example.qiantu.video.VideoListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import r.E_2
import r.W_2
import r.i0_2
import r.l_2
import t.e_2

/**
 * Coroutine body shared by several screens and nodes; [caseIndex] selects the body that runs.
 */
class StateTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed when the task is built. Each value from 3 to 21 that appears below has its own body.
     * Every other non-zero value, such as 1, 2, 5, 9, 10, 12 to 15 or 22, runs the else body,
     * which casts receiver to v0.H_2.
     */
    val caseIndex: Int
    /**
     * The object the selected body works on. For case 21 it stays null until create copies in the
     * value passed to invoke.
     */
    var receiver: Any? = null
    /**
     * In case 0 this holds the target window index. In every other case it is the start guard (0
     * or 1).
     */
    var label: Int = 0

    /**
     * Used only for case 21. The arity is passed to SuspendLambda unchanged, and receiver is set
     * later by create.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        caseIndex = 21
    }

    /**
     * Case 0 carries the window index in label, so invokeSuspend needs no extra field.
     */
    constructor(state: T_2, index: Int, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 0
        receiver = state
        label = index
    }

    constructor(receiver: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
    }

    /**
     * Builds a new task for each call and does not reuse this one. value is used only by case 21,
     * where it becomes the receiver. Example: caseIndex 7 falls in 1..20, so the copy keeps
     * receiver and caseIndex 7. A caseIndex of 25 gives a copy with caseIndex 22, which runs the
     * else body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val task = when (caseIndex) {
            0 -> StateTask(receiver as T_2, label, continuation)
            in 1..20 -> StateTask(receiver, continuation, caseIndex)
            21 -> StateTask(2, continuation).also { it.receiver = value }
            else -> StateTask(receiver, continuation, 22)
        }
        return task as Continuation<Unit>
    }

    /**
     * p2 must be the caller's continuation. The new task is started with a success of Unit, which
     * the bodies ignore.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as StateTask).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure that the continuation is resumed with, so it reaches the caller of
        // this lambda.
        val value = result.getOrThrow()
        if (caseIndex == 0) {
            // Here label holds the target index, not a resume point.
            val viewModel = receiver as T_2
            val currentWindow = label
            val sessionMgr = viewModel.d
            val window = sessionMgr.b
            // Example: the window is currently 2 and the target is 3, so it resets. If the window
            // is already 3 but sessionMgr.c.j() returns 1, it also resets. It skips the reset only
            // when the window matches and c.j() is 0.
            val shouldReset = (window.j() != currentWindow) || (sessionMgr.c.j() != 0)
            if (shouldReset) {
                val popupMgr = viewModel.m
                popupMgr.d()
                popupMgr.b = null
            }
            // Runs whether or not the popup was reset. The session moves to the target index with
            // 0 as the second argument, and e is cleared afterwards.
            sessionMgr.a(currentWindow, 0)
            sessionMgr.e = null
            // Skipped when j is null; otherwise j must be an M.
            viewModel.j?.let { (it as M).l() }
            return Unit
        }
        // Once the body has been started, this lambda is only resumed with its outcome.
        if (label != 0) return value
        // Must be set before the body starts. When the body resumes this task, invokeSuspend then
        // takes the return path above and does not build a second body.
        label = 1
        val body: suspend () -> Any? = when (caseIndex) {
            3 -> {
                val viewModel_completeQuiz = receiver as ReadQuizViewModel
                suspend {
                    try {
                        // Recording stops and the book is marked finished before the update is
                        // saved. first() waits only for the update flow's first emission.
                        RecordingService.stopRecording(viewModel_completeQuiz.app)
                        viewModel_completeQuiz._book.setFinished(true)
                        val updateBook = viewModel_completeQuiz.taskRepository.updateBook(viewModel_completeQuiz._book)
                        updateBook.first()
                        viewModel_completeQuiz.stopRecord()
                        // Example: 10 quizzes with 3 answered wrongly give totalQuestions 10 and
                        // wrongAnswers 3.
                        val wrongCount = viewModel_completeQuiz._book.getQuizzes().count { !it.isCorrect() }
                        val complete = QuizComplete(
                            title = viewModel_completeQuiz._book.getName(),
                            totalQuestions = viewModel_completeQuiz._book.getQuizzes().size,
                            wrongAnswers = wrongCount
                        )
                        viewModel_completeQuiz._uiState.value = viewModel_completeQuiz._uiState.value.copy(completeInfo = complete)
                    } catch (e: Exception) {
                        // Any exception from the steps above ends here and puts its message into
                        // the UI error text. completeInfo is then not set.
                        viewModel_completeQuiz._uiState.value = viewModel_completeQuiz._uiState.value.copy(error = "完成测验失败：${e.message}")
                    }
                    Unit
                }
            }
            4 -> {
                val viewModel_init = receiver as SelectBookViewModel
                suspend {
                    val currentTaskFlow = viewModel_init.taskRepository.refreshTasks()
                    // Waits only for the first emission of refreshTasks, then ends.
                    currentTaskFlow.first()
                    Unit
                }
            }
            6 -> {
                val viewModel_fetchKbWordsPerDay = receiver as i_2
                suspend {
                    // coroutineScope does not return until every child coroutine launched by
                    // CoroutineLambda has finished.
                    coroutineScope(CoroutineLambda(viewModel_fetchKbWordsPerDay, null))
                    Unit
                }
            }
            7 -> {
                val viewModel_observeSessionState = receiver as h0_2
                suspend {
                    val flow = n.H_2()
                    val collector = g0_2(flow, viewModel_observeSessionState)
                    // Suspends for as long as the source flow keeps emitting into g0_2.
                    viewModel_observeSessionState.a.a().collect(collector)
                    Unit
                }
            }
            8 -> {
                val sessionManager = receiver as SessionManager
                val sessionStateFlow = sessionManager.sessionState
                suspend {
                    // The copy with autoLaunchOnCoin set is the value that gets encoded next,
                    // unless another update runs in between.
                    sessionStateFlow.update { it.copy(autoLaunchOnCoin = true) }
                    val dataStore = sessionManager.dataStore
                    val json = sessionManager.jsonCodec
                    val jsonString = json.encodeToString(SessionData.serializer(), sessionStateFlow.value)
                    // Stores the JSON under the key main_session_state, with 0 as the second
                    // argument.
                    dataStore.setValue("main_session_state", 0, jsonString)
                    Unit
                }
            }
            11 -> {
                val viewModel = receiver as ClassManagementViewModel
                suspend {
                    // Sets the loading flag first, so the screen shows loading while the session
                    // is read and the classes are fetched.
                    viewModel._screenState.update {
                        it.copy(isLoadingClasses = true)
                    }
                    try {
                        try {
                            val realSession = viewModel.sessionRepository.session.first()
                            val classItems = viewModel.authRepository.getStudentClasses(realSession.token)
                            viewModel._screenState.update {
                                it.copy(classItems = classItems)
                            }
                            classItems.size
                        } catch (e: Exception) {
                            Log.e("ClassManagement", "加载班级列表失败: ${e.message}")
                            viewModel._eventFlow.emit(ClassManagementEvent.ShowToast("加载班级列表失败: ${e.message}"))
                        }
                    } finally {
                        // The finally block clears the loading flag after success, failure or
                        // cancellation.
                        viewModel._screenState.update {
                            it.copy(isLoadingClasses = false)
                        }
                    }
                    Unit
                }
            }
            16 -> {
                val viewModel = receiver as VideoListViewModel
                suspend {
                    // Replaces only the videos field; the rest of the UI state is kept.
                    val initialList = viewModel.sessionRepository.readList("TIPS_VIDEO_LIST_GRAMMA")
                    viewModel._uiState.value = viewModel._uiState.value.copy(
                        videos = initialList
                    )
                    Unit
                }
            }
            17 -> {
                val worker = receiver as CoroutineWorker
                suspend {
                    try {
                        // The result of doWork completes the worker's future. Any Throwable,
                        // cancellation included, fails it instead.
                        val work = worker.doWork()
                        worker.future.set(work)
                    } catch (e: Throwable) {
                        worker.future.setException(e)
                    }
                    Unit
                }
            }
            18 -> {
                val viewModel = receiver as AgreementState
                suspend {
                    // mapLatest cancels the running transform whenever the reader flow emits
                    // again, so AgreementCallback receives only results from the latest value.
                    val gradeFlow = flow(ReaderFlowBlock(StateReader(9, viewModel), null))
                        .mapLatest(ViewModelCoroutine(viewModel, null, 17))
                    val collector = AgreementCallback(viewModel)
                    gradeFlow.collect(collector)
                    Unit
                }
            }
            19 -> {
                val node = receiver as E_2
                suspend {
                    b_2.E(node, null)
                    Unit
                }
            }
            20 -> {
                val currentSurface = receiver as W_2
                suspend {
                    while (true) {
                        currentSurface.I?.receive()
                        if (currentSurface.D != null) {
                            // D is read again after the frame because it can change while the
                            // frame is awaited. d() runs only if it is still non-null.
                            withFrameMillis(l_2.n)
                            val target = currentSurface.D
                            if (target != null) {
                                (target as i0_2).d()
                            }
                        }
                    }
                }
            }
            21 -> {
                val scope = receiver as CoroutineScope
                suspend {
                    // Waits one frame per pass and stops after the first frame that finds the
                    // scope inactive.
                    while (scope.coroutineContext.isActive) {
                        withFrameNanos(e_2.n)
                    }
                    Unit
                }
            }
            else -> {
                val currentG = receiver as v0.H_2
                suspend {
                    // A is the receiver while currentG is invoked.
                    with(currentG.A) { currentG.invoke() }
                    Unit
                }
            }
        }
        // Returns the body's result directly if it finishes without suspending. Otherwise it
        // returns the suspended marker, and the body later resumes this task with its outcome.
        return body.startCoroutineUninterceptedOrReturn(this)
    }
}
