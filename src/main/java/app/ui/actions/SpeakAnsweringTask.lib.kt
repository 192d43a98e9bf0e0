/*
 * Gathers standalone suspend helpers that pair work with ordering and cleanup rules: replacing a
 * running job, marking a task busy around its action, serializing work behind a mutex, hopping to
 * the main dispatcher and refusing a second concurrent load. It also fills a quiz's answer
 * options, stores a task state so the save outlives cancellation, and changes a shown entry every
 * 30 seconds. The class holds no fields, so its methods share nothing and need no call order; each
 * method works only on its arguments.
 */
package app.ui.actions

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.navigation.u_2
import app.answer.AnswerChecker
import app.answer.AnswerState
import app.audio.saveFileAsync
import app.audio2.DoneSignal
import app.audio2.ErrorState
import app.audio2.ResultEvent
import app.audio2.StorageUtils
import app.audio2.TtsPlayer
import app.compose.MutableState
import app.compose.StateHolder
import app.dispatch.DispatcherType
import app.geometry.RectInts
import app.graphics.BrushDefaults
import app.host.HostController
import app.host.HostOptions
import app.input.InputScope
import app.jobs.JobHolder
import app.playback.PlaybackController
import app.playback.PlaybackState
import app.profile.verify.EffectCollector
import app.scroll.ScrollCaptureHelper
import app.session.SessionManager
import app.session.TaskRepository
import app.state.StateList
import app.task.TaskAction
import app.task.TaskContext
import app.task.TaskScope
import app.task.TaskViewModel
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewUiState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.checkin.WordSelectScreenState
import com.example.qiantu.checkin.WordSelectUiState
import com.example.qiantu.checkin.WordSelectViewModel
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.Book
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.TaskType
import com.example.qiantu.profile.ChangeNameCodeViewModel
import java.io.File
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SpeakAnsweringTask() {

    private suspend fun InputScope.runInCoroutineScope(onEvent: (Any?) -> Unit, controller: PlaybackController, state: PlaybackState) {
        val input = this
        coroutineScope { controller.track(input, state, onEvent) }
    }

    /**
     * The platform Rect is converted to RectInts for the helper, and the helper's result is
     * converted back before the consumer gets it; a throwing capture never reaches the consumer.
     */
    private suspend fun captureScrollArea(helper: ScrollCaptureHelper, session: ScrollCaptureSession, rect: Rect, consumer: Consumer<Rect>) {
        val screen = RectInts(rect.left, rect.top, rect.right, rect.bottom)
        val intScreen = helper.capture(session, screen)
        consumer.accept(BrushDefaults.toRect(intScreen))
    }

    // Registers a new holder, cancels the previous job and runs the action; the holder is cleared afterwards if still current.
    private suspend fun <T, R> CoroutineScope.replaceAndCancelJob(factory: (CoroutineScope) -> T, ref: AtomicReference<JobHolder<T>?>, action: suspend (T) -> R): R {
        // The holder records the calling coroutine's job, so the next caller can cancel this
        // action through the same reference.
        val holder = JobHolder(this.coroutineContext.job, factory(this))
        val old = ref.getAndSet(holder)
        // cancelAndJoin waits until the previous action has fully unwound, so two actions never
        // run at once. Example: A is running; B swaps in its holder, cancels A and waits; A's
        // finally then finds B's holder in ref and leaves it there.
        old?.job?.cancelAndJoin()
        try {
            return action(holder.value)
        } finally {
            // compareAndSet clears only this call's holder; a newer holder already swapped in
            // stays.
            ref.compareAndSet(holder, null)
        }
    }

    private suspend fun <T> updateValueAndNotify(value: T, checker: AnswerChecker<T>, answerState: MutableState<AnswerState<T>>, onResult: MutableState<((T) -> Unit)?>) {
        // An unchanged value returns at once, so neither the checker nor the callback runs.
        if (value == checker.state.value) return
        checker.update(value, answerState.value)
        // With no callback set, the checker is still updated and its result is dropped.
        onResult.value?.invoke(checker.result())
    }

    private suspend fun CoroutineScope.runTaskWithCleanup(taskViewModel: TaskViewModel, context: TaskContext, action: TaskAction) {
        val guard = taskViewModel.guard
        // The caller's job is handed to the action, not the job of the runner's dispatcher block.
        val shell = this.coroutineContext.job
        var cancellation: CancellationException? = null
        try {
            taskViewModel.busy = true
            taskViewModel.runner.runSuspend(DispatcherType.Default) {
                action.perform(context, taskViewModel, shell)
            }
            // finish is reached only when the action completes normally.
            guard.finish()
        } catch (e: CancellationException) {
            // The cancellation is kept so release receives it; any other failure reaches release
            // with null.
            cancellation = e
            throw e
        } finally {
            // busy and pending are cleared on success, failure and cancellation alike.
            taskViewModel.busy = false
            guard.release(cancellation)
            taskViewModel.pending = false
        }
    }

    /**
     * runSync runs in a child scope inside the lock, so the mutex is freed only after every
     * coroutine it launched has completed.
     */
    private suspend fun lockAndRunSync(mutex: Mutex, scope: TaskScope) {
        mutex.withLock {
            coroutineScope { scope.runSync() }
        }
    }

    private suspend fun CoroutineScope.runOnMainImmediate(host: HostController, options: HostOptions, scope: TaskScope) {
        val outer = this
        // Main.immediate runs without a redispatch when already on the main thread; the host gets
        // the outer scope, not the withContext one.
        withContext(Dispatchers.Main.immediate) {
            host.attach(options, outer, scope)
        }
    }

    private suspend fun runTaskLocked(collector: FlowCollector<ResultEvent>, taskRepo: TaskRepository) {
        // This unlocked check lets a busy loader answer with an error at once instead of queueing
        // for the mutex.
        if (taskRepo.initialized) {
            collector.emit(ErrorState(Exception("任务获取已在进行中")))
            return
        }
        taskRepo.mutex.withLock {
            // Checked again, another caller may have started while waiting for the lock.
            if (taskRepo.initialized) {
                collector.emit(ErrorState(Exception("任务获取已在进行中")))
                return@withLock
            }
            taskRepo.initialized = true
            try {
                // The load runs on IO inside applicationScope, and await passes its result or
                // failure back here.
                val data = taskRepo.applicationScope.async(Dispatchers.IO) {
                    taskRepo.loadBooks()
                }.await()
                collector.emit(data)
            } finally {
                // Resetting in finally lets a failed load be retried.
                taskRepo.initialized = false
            }
        }
    }

    private suspend fun observeChangeNameEvents(vm: ChangeNameCodeViewModel, type: ChangeNameType, context: Context, nav: u_2) {
        vm.initVm(type)
        vm.eventFlow.collect(EffectCollector(context, nav))
    }

    // Resets the answer state and fills in the options of the quiz at the given index.
    suspend fun loadQuizOptions(index: Int, book: Book, answered: MutableState<Boolean>, input: MutableState<String>, options: StateList<String>) {
        // An index past the last quiz leaves every state unchanged; inside range the answer and
        // input are reset before the options are rebuilt.
        if (index < book.quizzes.size) {
            answered.value = false
            input.value = ""
            options.clear()
            if (index < book.quizzes.size) {
                val quiz = book.quizzes[index]
                val types = quiz.types
                // Any type other than SF or DX leaves the options empty after clear. Example:
                // correctAnswer "B" with options ["A", "C"] gives those three strings in random
                // order.
                if (types == "SF") {
                    options.addAll(listOf("对", "错"))
                } else if (types == "DX") {
                    val list = ArrayList<String>()
                    list.add(quiz.correctAnswer)
                    list.addAll(quiz.options)
                    Collections.shuffle(list)
                    options.addAll(list)
                }
            }
        }
    }

    private suspend fun collectOnContext(collector: FlowCollector<ResultEvent>, store: TaskRepository, type: TaskType, taskState: TaskState) {
        val metaData = store._taskMetaData
        // A missing stid fails before any state changes.
        if (metaData.value.stid <= 0) {
            throw IllegalStateException("Stid not set.")
        }
        // The map is copied, so the earlier metadata value is not changed in place before update
        // replaces it.
        val taskStates = metaData.value.taskStates.toMutableMap()
        taskStates[type] = taskState
        metaData.update { it.copy(taskStates = taskStates) }
        // Saving must finish even if the caller is cancelled.
        withContext(NonCancellable) {
            store.persist(type, taskState)
        }
        // DoneSignal is emitted only after the save has finished.
        collector.emit(DoneSignal(Unit))
    }

    // Every 30 seconds shows a random entry, falling back to the default entries when there are none.
    private suspend fun CoroutineScope.delayedCallback(fallback: List<List<String>>, holder: StateHolder<WordSelectState>, state: MutableState<List<String>>) {
        while (isActive) {
            val words = holder.value.items
            // randomOrNull gives null for an empty list, and the fallback is used instead; the
            // fallback must then hold entries, because random throws on an empty list.
            state.value = words.randomOrNull(Random) ?: fallback.random(Random)
            // Cancelling the scope ends the loop through delay or the isActive check.
            delay(30000L)
        }
    }
}
