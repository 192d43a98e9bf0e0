/*
 * Packs many unrelated suspend tasks into one callable value. The three untyped slots first,
 * second and third carry each task's inputs, and kind selects which private task runs. Every call
 * goes through invoke, which copies the block in create, may place the receiver into first or
 * second, and then dispatches on kind in invokeSuspend. Each task casts its slots to the types it
 * needs, so whoever builds a block must fill the slots to match its kind. The tasks cover snapshot
 * change handling, scroll requests, speech, session and task persistence, view model loading, the
 * text selection toolbar and flow collection, and most of them return Unit.
 */
package app.audio

import android.content.Context
import android.util.Log
import androidx.navigation.NavHostController
import androidx.work.CoroutineWorker
import bounds.BoundsProvider
import bringintoview.ChildBoundsSource
import bringintoview.ResponderNode
import callbacks.CancelAction
import checkstates.DerivedFlow
import checkstates.FlowFilter
import checkstates.SpotCheckDone
import checkstates.WordCheckInstruction
import checkstates.WordCheckUiState
import clock.LocalTimeSource
import codecs.ElementListSerializer
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.checkin.SpotCheckScreenState
import com.example.qiantu.checkin.SpotCheckUiState
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.checkin.WordCheckViewModel
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordSelectScreenState
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData
import com.example.qiantu.models.Book
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.TaskType
import com.example.qiantu.profile.ClassManagementViewModel
import com.example.qiantu.profile.GradeViewModel
import com.example.qiantu.profile.PhoneVerifyViewModel
import constraints.ConstraintTrackers
import dialogs.ErrorToast
import foundation.ScrollHolder
import foundation.TargetHolder
import geometry.Bounds
import gestures.ScrollRequest
import indicators.InteractionTarget
import interaction.InteractionEvent
import interaction.InteractionFeed
import interaction.MutableInteractions
import interaction.PressEvent
import java.io.File
import java.util.concurrent.CancellationException
import jobs.JobSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import layout.ChildCoordinates
import listeners.StateListener
import app.session.HistoryRepository
import repositories.HistoryState
import repositories.SessionRepository
import app.session.TaskRepository
import ripples.PressAnimation
import ripples.PressIndicationNode
import runtime.BlockArgument
import runtime.CollectInContext
import runtime.MutableValue
import runtime.ScopedBlock
import runtime.StateSource
import runtime.ValueProducer
import runtime.ValueSink
import screens.EventNavigator
import screens.ProducerBlock
import scrolling.PositionCollector
import scrolling.PositionReader
import selection.EmitHandler
import selection.MenuAction
import selection.SelectionManager
import selection.ValueReader
import snapshots.SnapshotRegistry
import speech.WordSpeaker
import text.TextRanges
import timeformat.TimePattern
import toolbar.FloatingActionModeCallback
import ui.StateReaders
import util.RecordDirs
import util.SpeechPlayer
import util.Success
import worker.ForegroundRunner

/**
 * Because it implements suspend (Any?) -> Any?, a block can be passed wherever such a function is
 * expected. What each slot means depends only on kind: for example, kind 3 reads second as a
 * ReadBookViewModel and third as a book code.
 */
class CoroutineBlock(
    var first: Any?,
    var second: Any?,
    var third: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves first null. This suits kinds that never read first, and kinds whose first slot create
     * overwrites with the receiver, such as 11 and 12.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(null, second, third, kind)

    /**
     * Leaves first and second null. This fits kinds that read only third, such as 4, 5, 6 and 16,
     * or kind 10, whose second slot create fills from the receiver.
     */
    constructor(third: Any?, kind: Int) : this(null, null, third, kind)

    // Every run works on a fresh copy; some kinds keep the receiver as their collector or scope.
    private fun create(receiver: Any?): CoroutineBlock {
        // The receiver is written only into this copy. The template's slots therefore stay
        // unchanged across repeated or overlapping calls.
        val block = CoroutineBlock(first, second, third, kind)
        when (kind) {
            // Kind 10 reads its collector from second, so the receiver is placed there.
            10 -> block.second = receiver
            // These kinds read a collector, scope or producer from first. For every other kind the
            // receiver is dropped; kind 2, for example, ignores it.
            11, 12, 13, 15, 22, 23, 24, 28 -> block.first = receiver
        }
        return block
    }

    /**
     * The receiver is the function's only argument, and the chosen task's result is returned
     * unchanged.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return create(receiver).invokeSuspend()
    }

    /**
     * Any kind not listed below, including negative values and values above 28, falls through to
     * emitAndDispose.
     */
    private suspend fun invokeSuspend(): Any? = when (kind) {
        0 -> applySnapshotChanges()
        1 -> bringIntoView()
        2 -> speakText()
        3 -> loadBook()
        4 -> initSpotCheck()
        5 -> nextSpotWord()
        6 -> initWordCheck()
        7 -> playReviewWord()
        8 -> playSelectWord()
        9 -> loadSelectionState()
        10 -> syncHistoryIfNeeded()
        11 -> persistSession()
        12 -> updateSessionPhone()
        13 -> updateBookProgress()
        14 -> saveTaskMetaData()
        15 -> collectSnapshotValues()
        16 -> showSelectionToolbar()
        17 -> collectEventFlow()
        18 -> loadGrades()
        19 -> updateGrade()
        20 -> clearCodeAndCollect()
        21 -> removeCallbackAndRun()
        22 -> collectFlow()
        23 -> invokeWithScope()
        24 -> collectOnContext()
        25 -> delayedCallback()
        26 -> setForegroundInfo()
        27 -> observeMatchingSpecs()
        28 -> collectSnapshotState()
        else -> emitAndDispose()
    }

    /**
     * Handles one Unit signal at a time until the channel is closed or the coroutine is cancelled.
     * consumeEach cancels the channel when the loop ends, whether normally or by failure.
     */
    private suspend fun applySnapshotChanges(): Any? {
        (third as Channel<Unit>).consumeEach {
            // The pending flag is reset before the modified set is checked rather than after. A
            // change recorded after this point is therefore left for a later pass of the loop.
            SnapshotNotifier.pending.set(false)
            // The modified set is read while holding the registry lock. Only a non-null, non-empty
            // set leads to advanceGlobalSnapshot, so a quiet signal costs nothing.
            val hasChanges = synchronized(SnapshotRegistry.lock) {
                SnapshotRegistry.globalSnapshot.modified?.isNotEmpty() == true
            }
            if (hasChanges) {
                SnapshotRegistry.advanceGlobalSnapshot()
            }
        }
        return Unit
    }

    private suspend fun bringIntoView(): Any? {
        val responder = first as ResponderNode
        val scrollNode = responder.scrollNode
        // boundsSource recomputes the child's bounds on each invoke, so every later comparison
        // uses current geometry rather than a value captured here.
        val boundsSource = ChildBoundsSource(responder, second as ChildCoordinates, third as BoundsProvider)
        // No request is queued when the child has no bounds or when isVisible reports them as
        // visible in the current viewport size. In that case the task returns at once.
        val bounds = boundsSource.invoke() as Bounds?
        if (bounds != null && !scrollNode.isVisible(bounds, scrollNode.viewportSize)) {
            // Suspends the caller until the queued request's continuation is resumed by the scroll
            // node or cancelled, either by the caller or by a newer request.
            suspendCancellableCoroutine<Unit> { continuation ->
                val request = ScrollRequest(boundsSource, continuation)
                val queue = scrollNode.requestQueue
                val requests = queue.requests
                // The bounds are read again inside the suspend block. If they have become null in
                // the meantime, the caller resumes immediately and nothing is queued.
                val requestBounds = boundsSource.invoke() as Bounds?
                if (requestBounds == null) {
                    continuation.resume(Unit)
                } else {
                    // The cancellation handler is attached before the request joins the queue. A
                    // cancelled caller is therefore handed to CancelAction together with the queue
                    // and this request.
                    continuation.invokeOnCancellation(CancelAction(15, queue, request))
                    run enqueue@{
                        // Scans the queue from its last entry back to its first, looking for the
                        // nearest queued request whose current bounds contain the new bounds.
                        for (index in (0 until requests.size).reversed()) {
                            val otherBounds = (requests.content[index] as ScrollRequest).currentBounds.invoke() as Bounds?
                            if (otherBounds != null) {
                                val intersection = requestBounds.intersect(otherBounds)
                                // The new bounds lie inside the other request's bounds when their
                                // intersection equals the new bounds. For example, new 10..20
                                // inside other 0..50 intersects to 10..20, so the new request is
                                // inserted at index + 1 and the scan ends.
                                if (intersection == requestBounds) {
                                    requests.add(index + 1, request)
                                    return@enqueue
                                }
                                // When the other bounds are not contained in the new ones, every
                                // request from the end of the queue down to this index is
                                // cancelled with the cause below. When the other bounds lie inside
                                // the new ones, nothing is cancelled and the scan moves on.
                                if (intersection != otherBounds) {
                                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                    for (other in requests.size - 1 downTo index) {
                                        (requests.content[other] as ScrollRequest).continuation.cancel(cause)
                                    }
                                }
                            }
                        }
                        // Reached when no queued request contains the new bounds, so the new
                        // request goes to the front of the queue.
                        requests.add(0, request)
                    }
                    // A new animation starts only when none is running, so repeated requests do
                    // not start a second animation.
                    if (!scrollNode.isAnimating) {
                        scrollNode.startAnimation()
                    }
                }
            }
        }
        return Unit
    }

    private suspend fun speakText(): Any? {
        // Speaks first in mode 1 with no record file. Any Exception is reported through ErrorToast
        // on the main dispatcher instead of escaping this task.
        try {
            WordSpeaker.speak(first as String, 1, second as Context, third as SpeechPlayer, null)
        } catch (exception: Exception) {
            withContext(Dispatchers.Main, ErrorToast(second as Context, exception, null, 2))
        }
        return Unit
    }

    /**
     * Waits for matching task metadata and for the current book list. It then publishes the book
     * whose code equals third and starts recording with that metadata.
     */
    private suspend fun loadBook(): Any? {
        val bookCode = third as String
        val viewModel = second as ReadBookViewModel
        try {
            // The start time is stamped before any waiting, so the recorded read time includes the
            // loading time.
            viewModel._readStart = System.currentTimeMillis()
            val metaData = viewModel.taskRepository.metaData.first(FlowFilter(2, null, 1)) as TaskMetaData
            val books = viewModel.taskRepository.books.first() as List<Book>
            val book = books.firstOrNull { it.code == bookCode }
            // An unknown code sets an error message naming that code and returns without setting
            // _book or starting a record.
            if (book == null) {
                viewModel._errorMsg.value = "未找到指定书籍 $bookCode"
                return Unit
            }
            viewModel._book.value = book
            viewModel.startRecord(metaData)
        } catch (exception: Exception) {
            // Any failure, including a failed wait for metadata, becomes the error message. A null
            // message becomes the text "null" through toString.
            viewModel._errorMsg.value = exception.message.toString()
        }
        return Unit
    }

    /**
     * Decides the first spot check screen. It finishes at once when there are no words, starts
     * fresh when a reset is pending, and otherwise restores the saved screen state, falling back
     * to the instruction screen.
     */
    private suspend fun initSpotCheck(): Any? {
        val viewModel = third as SpotCheckViewModel
        try {
            val metaData = viewModel.taskRepository.metaData.first(FlowFilter(2, null, 3)) as TaskMetaData
            val words = viewModel.taskRepository.spotWords.first() as List<*>
            // With no spot words, the SPOT task is marked finished and committed with progress 0.
            // The write is awaited through first before the screen moves straight to done.
            if (words.isEmpty()) {
                val type = TaskType.SPOT
                viewModel.taskRepository.updateTaskState(
                    type,
                    viewModel.taskRepository.taskState(type).copy(finished = true, commited = true, progress = 0)
                ).first()
                viewModel._uiState.update { it.copy(screenState = SpotCheckDone) }
                return Unit
            }
            val tips = viewModel.sessionRepository.loadTips("TIPS_SPOT_CHECK_INSTRUCTION") as List<*>
            val type = TaskType.SPOT
            val state = viewModel.taskRepository.taskState(type)
            val taskDate = metaData.taskDate
            val initialState = SpotCheckUiState(
                screenState = SpotCheckScreenState.Instruction(tips),
                words = words,
                taskDate = taskDate
            )
            // A pending reset shows the fresh instruction state and clears needReset. Any saved
            // screen state is skipped, so a reset task starts from the beginning.
            if (state.needReset) {
                viewModel._uiState.value = initialState
                viewModel.taskRepository.updateTaskState(type, state.copy(needReset = false)).first()
                return Unit
            }
            // Otherwise the screen state saved for metaData.stid is decoded. A read or decode
            // failure is logged and falls back to the instruction state.
            try {
                val savedState = viewModel.ds.read("spot_check_screen_state", metaData.stid, "") as String
                viewModel._uiState.value = viewModel.json.decode(savedState, SpotCheckUiState.serializer())
                // Restoring into Answering calls onNextWord immediately instead of leaving the
                // screen on the restored state.
                if (viewModel._uiState.value.screenState is SpotCheckScreenState.Answering) {
                    viewModel.onNextWord()
                }
            } catch (exception: Exception) {
                Log.e("SpotCheckVm", "Error decoding saved state: " + exception.message)
                viewModel._uiState.value = initialState
            }
        } catch (exception: Exception) {
            // Failures outside the restore step keep the current UI state and only set
            // errorMessage. A fixed fallback text is used when the exception has no message.
            Log.e("SpotCheckVm", "init Error: " + exception.message)
            viewModel._uiState.update { it.copy(errorMessage = exception.message ?: "初始化失败") }
        }
        return Unit
    }

    private suspend fun nextSpotWord(): Any? {
        val viewModel = third as SpotCheckViewModel
        try {
            // Works on a mutable copy of the word list, so the state receives a new list instead
            // of having its list changed in place.
            val words = viewModel._uiState.value.words.toMutableList()
            val answering = viewModel._uiState.value.screenState as? SpotCheckScreenState.Answering
            val index = answering?.index
            // If the screen is not answering, or is answering without an index, the test starts at
            // word 0 with no answer.
            if (answering == null || index == null) {
                viewModel._uiState.update {
                    it.copy(screenState = SpotCheckScreenState.Answering(0, null, false))
                }
            } else {
                // Stores the current answer and the time it was given into the word at index; a
                // null answer is stored as an empty string. The list is then published and saved
                // before moving on.
                val spot = words[index]
                val answer = answering.answer
                words[index] = spot.copy(answer = answer ?: "", answeredAt = System.currentTimeMillis())
                viewModel._uiState.update { it.copy(words = words) }
                viewModel.taskRepository.saveSpotWords(words)
                val nextIndex = index + 1
                // After the last word the test is finished instead of advancing. For example,
                // index 4 of 5 words gives nextIndex 5, which is at least 5.
                if (nextIndex >= words.size) {
                    viewModel.finishTest()
                } else {
                    viewModel._uiState.update {
                        it.copy(screenState = SpotCheckScreenState.Answering(nextIndex, null, false))
                    }
                }
            }
            // Runs after every branch that succeeds, so the saved screen state follows each step.
            viewModel.saveUiState()
        } catch (exception: Exception) {
            Log.e("SpotCheckVm", "Error starting next word: " + exception.message)
            viewModel._uiState.update { it.copy(errorMessage = exception.message ?: "启动下一个单词失败") }
        }
        return Unit
    }

    private suspend fun initWordCheck(): Any? {
        val viewModel = third as WordCheckViewModel
        try {
            val metaData = viewModel.taskRepository.metaData.first() as TaskMetaData
            val tips = viewModel.sessionRepository.loadTips("TIPS_WORD_CHECK_INSTURCTION") as List<*>
            // The instruction screen is set before the record file name is built, so it still
            // appears if a later step fails.
            viewModel._uiState.value = WordCheckUiState(
                screenState = WordCheckInstruction(tips),
                taskDate = metaData.taskDate
            )
            val time = TimePattern.of("HHmmss").format(LocalTimeSource.now())
            val sessionData = viewModel.sessionRepository.session.first() as SessionData
            // The file name joins stid, task date and the time formatted as HHmmss. For example,
            // stid 12 at 09:30:05 gives 12_<taskDate>_093005_word_check.amr.
            val fileName = sessionData.stid.toString() + "_" + viewModel._uiState.value.taskDate + "_" +
                time + "_word_check.amr"
            // The file lives in the record folder for the task date. Only its absolute path is
            // stored; nothing here creates the file.
            val recordDir = RecordDirs.recordDir(viewModel.app, metaData.taskDate)
            viewModel.currentRecordFile = File(recordDir, fileName).absolutePath
        } catch (exception: Exception) {
            Log.e("WordCheckVm", "init Error: " + exception.message)
            viewModel._uiState.update { it.copy(errorMessage = exception.message ?: "未知错误") }
        }
        return Unit
    }

    /**
     * Speaks the entry's word in mode 1, using the answering state's record path as the file.
     * Unlike kind 2, exceptions from speak reach the caller.
     */
    private suspend fun playReviewWord(): Any? {
        val answering = first as WordReviewScreenState.Answering
        val word = answering.entry.word
        val recordFile = File(answering.recordPath)
        WordSpeaker.speak(word, 1, second as Context, third as SpeechPlayer, recordFile)
        return Unit
    }

    /**
     * Differs from kind 7 only in taking a WordSelectScreenState.Answering and passing mode 2.
     */
    private suspend fun playSelectWord(): Any? {
        val answering = first as WordSelectScreenState.Answering
        val word = answering.entry.word
        val recordFile = File(answering.recordPath)
        WordSpeaker.speak(word, 2, second as Context, third as SpeechPlayer, recordFile)
        return Unit
    }

    private suspend fun loadSelectionState(): Any? {
        val state = second as MutableValue
        // Replaces the whole value of the mutable state with whatever the loader returns for the
        // manager.
        state.value = SelectionStateLoader.load(third as SelectionManager)
        return Unit
    }

    private suspend fun syncHistoryIfNeeded(): Any? {
        val repository = third as HistoryRepository
        val historyState = repository.mutableState
        val collector = second as FlowCollector<Any?>
        val sessionData = DerivedFlow(2, repository.sessionRepository.session).first() as SessionData
        // With stid 0 or a blank token, the task returns without syncing and without emitting
        // anything to the collector.
        if (sessionData.stid == 0 || sessionData.token.isBlank()) {
            return Unit
        }
        // The last sync date stored for this student is passed to syncSince. A false result
        // triggers the full reload below.
        val lastSyncDate = repository.store.read("history_last_sync_date", sessionData.stid, "") as String
        if (!repository.syncSince(sessionData.stid, sessionData.token, lastSyncDate)) {
            // Incremental sync failed: reload the whole history.
            historyState.value = HistoryState(stid = sessionData.stid, isLoading = true)
            repository.reloadCheckins(sessionData.stid)
            repository.reloadWords(sessionData.stid)
            repository.reloadReadings(sessionData.stid)
            repository.reloadSpotChecks(sessionData.stid)
            repository.reloadStars(sessionData.stid)
            historyState.update { (it as HistoryState).copy(isLoading = false) }
        }
        // Success is emitted both when the incremental sync succeeded and when the full reload
        // ran.
        collector.emit(Success(Unit))
        return Unit
    }

    private suspend fun persistSession(): Any? {
        val repository = second as SessionRepository
        val stateFlow = repository.mutableSession
        val collector = first as FlowCollector<Any?>
        val loginInfo = third as LoginInfo

        // Copies the login fields over the current session in one atomic update; fields not listed
        // keep their old values. isNewUser is the inverse of hasSetKb. canUploadMedia is true when
        // uploadMedia is set or maxTeacherLevel is above 0, so uploadMedia false with level 1
        // gives true.
        stateFlow.update { current ->
            (current as SessionData).copy(
                stid = loginInfo.stid,
                isNewUser = !loginInfo.hasSetKb,
                token = loginInfo.token,
                name = loginInfo.name,
                code = loginInfo.code,
                phone = loginInfo.phone,
                starsTotal = loginInfo.starsTotal,
                canUploadMedia = loginInfo.uploadMedia || loginInfo.maxTeacherLevel > 0,
                attendOrder = loginInfo.attendOrder,
                maxTeacherLevel = loginInfo.maxTeacherLevel,
                studyScope = loginInfo.studyScope,
                hasSetKb = loginInfo.hasSetKb,
                fjWordsPerDay = loginInfo.fjWordsPerDay,
                kbWordsPerDay = loginInfo.kbWordsPerDay,
                pxWordsPerDay = loginInfo.pxWordsPerDay,
                pxAutoPlay = loginInfo.pxAutoPlay,
                gradeName = loginInfo.gradename
            )
        }

        // The value read after the update is encoded and written with 0 as its id argument,
        // whereas task metadata uses stid. Listeners are notified next, and Success is emitted
        // last.
        repository.store.write(
            "main_session_state",
            0,
            repository.json.encode(SessionData.serializer(), stateFlow.value)
        )
        repository.notifySessionChanged()
        collector.emit(Success(Unit))
        return Unit
    }

    private suspend fun updateSessionPhone(): Any? {
        val repository = second as SessionRepository
        val stateFlow = repository.mutableSession
        val collector = first as FlowCollector<Any?>
        val phone = third as String

        // Changes only the phone. The session is written the same way as in persistSession, but
        // notifySessionChanged is not called.
        stateFlow.update { current -> (current as SessionData).copy(phone = phone) }

        repository.store.write(
            "main_session_state",
            0,
            repository.json.encode(SessionData.serializer(), stateFlow.value)
        )
        collector.emit(Success(Unit))
        return Unit
    }

    private suspend fun updateBookProgress(): Any? {
        val repository = second as TaskRepository
        val booksFlow = repository.mutableBooks
        val collector = first as FlowCollector<Any?>
        // Requires a positive stid. Otherwise it throws before any change, and nothing is emitted.
        if (repository.mutableMetaData.value.stid <= 0) {
            throw IllegalStateException("Stid not set.")
        }
        val updatedBooks = booksFlow.value.toMutableList()
        val updatedBook = third as Book
        // Books are matched by code. An unknown code changes nothing in memory or on disk, yet the
        // all-finished check below still runs.
        val index = updatedBooks.indexOfFirst { it.code == updatedBook.code }
        if (index != -1) {
            // The updated list is published first, and then the whole list is written to the books
            // file as JSON.
            updatedBooks[index] = updatedBook.copy()
            booksFlow.value = updatedBooks.toList()
            repository.booksFile().writeText(
                repository.json.encode(ElementListSerializer(Book.serializer(), 0), booksFlow.value)
            )
        }

        // The read task counts as done once every book is finished.
        if ((booksFlow.value as Iterable<Book>).all { it.finished }) {
            // all returns true for an empty list, so with no books the read task is also marked
            // finished.
            val type = TaskType.Read
            // The task state write and the task refresh are each awaited through first before
            // Success is emitted.
            repository.updateTaskState(type, repository.taskState(type).copy(finished = true)).first()
            repository.refreshTasks().first()
        }

        collector.emit(Success(Unit))
        return Unit
    }

    private suspend fun saveTaskMetaData(): Any? {
        val state = third as com.example.qiantu.dataRepository.TaskState
        val repository = first as TaskRepository
        val metaDataFlow = repository.mutableMetaData
        // Writes the current metadata under its own stid. state and type are used only in the log
        // line, and Log.i's Int result is what this task returns.
        repository.store.write(
            "main_taskMetaDataJson",
            metaDataFlow.value.stid,
            repository.json.encode(TaskMetaData.serializer(), metaDataFlow.value)
        )
        val type = second as TaskType
        return Log.i(
            "TaskRepository",
            "已保存任务状态: $type -> finished=${state.finished}, commited=${state.commited}"
        )
    }

    private suspend fun collectSnapshotValues(): Any? {
        val scope = first as CoroutineScope
        // Turns snapshot reads of the state source into a flow and collects it with an EmitHandler
        // bound to the target holder and the receiver scope. The task runs until that flow ends or
        // the scope is cancelled.
        val valueFlow = flow(SnapshotFlowBody(ValueReader(second as StateSource, 1), null))
        valueFlow.collect(EmitHandler(0, third as TargetHolder, scope))
        return Unit
    }

    private suspend fun showSelectionToolbar(): Any? {
        val manager = third as SelectionManager
        // The toolbar is not shown when the manager is disabled, or when a field state exists and
        // is not in touch mode.
        if (!manager.isEnabled()) {
            return Unit
        }
        val fieldState = manager.fieldState
        if (fieldState != null && !(fieldState.touchMode.value as Boolean)) {
            return Unit
        }

        // Each menu action is built only when it applies and stays null otherwise. Copy needs a
        // selection that is not collapsed.
        val copyAction = if (!TextRanges.isCollapsed(manager.currentValue().selection)) {
            MenuAction(manager, 1)
        } else {
            null
        }
        // Cut needs the same non-collapsed selection as copy, and the field must also be editable.
        val cutAction = if (!TextRanges.isCollapsed(manager.currentValue().selection) && manager.isEditable()) {
            MenuAction(manager, 2)
        } else {
            null
        }
        val pasteAction = if (manager.isEditable()) {
            val clipboard = manager.clipboard
            val hasText = if (clipboard != null) {
                val primaryClip = (clipboard as AndroidClipboard).delegate.manager.primaryClip
                val clipContent = if (primaryClip != null) ClipContent(primaryClip) else null
                clipContent != null && clipContent.clipData.description.hasMimeType("text/*")
            } else {
                false
            }
            if (hasText) MenuAction(manager, 3) else null
        } else {
            null
        }
        // Select all is offered while the selection length differs from the text length, for
        // example with 3 of 10 characters selected.
        val selectAllAction = if (
            TextRanges.length(manager.currentValue().selection) != manager.currentValue().annotatedText.text.length
        ) {
            MenuAction(manager, 4)
        } else {
            null
        }
        // Autofill is offered only for an editable field with a collapsed selection, which is
        // exactly when cut is not.
        val autofillAction = if (manager.isEditable() && TextRanges.isCollapsed(manager.currentValue().selection)) {
            MenuAction(manager, 0)
        } else {
            null
        }

        val toolbar = manager.toolbar
        if (toolbar != null) {
            val state = manager.fieldState
            // The toolbar rect is Bounds.Zero unless a field state exists and its layout is not
            // stale.
            val contentBounds = if (state != null) {
                val layoutState = if (!state.layoutStale) state else null
                if (layoutState != null) {
                    // The selection is a packed Long, with the start in the high 32 bits and the
                    // end in the low 32 bits; each is mapped to a transformed offset. For example,
                    // 0x0000000300000007 gives start 3 and end 7.
                    val startOffset = manager.offsetMapping.originalToTransformed(
                        (manager.currentValue().selection shr 32).toInt()
                    )
                    val endOffset = manager.offsetMapping.originalToTransformed(
                        (manager.currentValue().selection and 0xffffffffL).toInt()
                    )
                    // Handle positions come back as packed Longs, with x in the high half and y in
                    // the low half as raw float bits. A missing layout gives 0L, which decodes to
                    // 0f for both halves.
                    val startPosition = manager.fieldState?.layoutCoordinates()
                        ?.localToRoot(manager.handlePosition(true)) ?: 0L
                    val endPosition = manager.fieldState?.layoutCoordinates()
                        ?.localToRoot(manager.handlePosition(false)) ?: 0L
                    val startTop = manager.fieldState?.layoutCoordinates()?.let { coordinates ->
                        val top = layoutState.layoutResult()?.textLayout?.boundingBox(startOffset)?.top ?: 0f
                        // Packs x = 0 and the top of the start offset's text box into one Long and
                        // converts it to root coordinates. Only the y half of the result is kept.
                        val point = (0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                        Float.fromBits((coordinates.localToRoot(point) and 0xffffffffL).toInt())
                    } ?: 0f
                    val endTop = manager.fieldState?.layoutCoordinates()?.let { coordinates ->
                        val top = layoutState.layoutResult()?.textLayout?.boundingBox(endOffset)?.top ?: 0f
                        val point = (top.toRawBits().toLong() and 0xffffffffL) or (0f.toRawBits().toLong() shl 32)
                        Float.fromBits((coordinates.localToRoot(point) and 0xffffffffL).toInt())
                    } ?: 0f
                    val startX = Float.fromBits((startPosition shr 32).toInt())
                    val endX = Float.fromBits((endPosition shr 32).toInt())
                    val left = min(startX, endX)
                    val right = max(startX, endX)
                    // Horizontally, the rect spans from the smaller to the larger handle x.
                    // Vertically, it runs from the higher of the two line tops down to the lower
                    // handle plus 25 scaled by density. For example, scale 2 with handle y values
                    // 100 and 140 gives a bottom of 190.
                    val top = min(startTop, endTop)
                    val lowestHandle = max(
                        Float.fromBits((startPosition and 0xffffffffL).toInt()),
                        Float.fromBits((endPosition and 0xffffffffL).toInt())
                    )
                    val bottom = layoutState.textDelegate.density.scaleFactor() * 25 + lowestHandle
                    Bounds(left, top, right, bottom)
                } else {
                    Bounds.Zero
                }
            } else {
                Bounds.Zero
            }
            // The rect and every action callback are replaced on each call. A floating action mode
            // is started only if none exists; otherwise the existing one is invalidated so it is
            // prepared again with the new values.
            val androidToolbar = toolbar as AndroidTextToolbar
            val callback = androidToolbar.callback
            callback.rect = contentBounds
            callback.onCopy = copyAction
            callback.onCut = cutAction
            callback.onPaste = pasteAction
            callback.onSelectAll = selectAllAction
            callback.onAutofill = autofillAction
            val actionMode = androidToolbar.actionMode
            if (actionMode == null) {
                androidToolbar.status = ToolbarStatus.Shown
                androidToolbar.actionMode = androidToolbar.view.startActionMode(
                    FloatingActionModeCallback(callback),
                    1
                )
            } else {
                actionMode.invalidate()
            }
        }
        return Unit
    }

    private suspend fun collectEventFlow(): Nothing {
        val viewModel = first as ClassManagementViewModel
        val eventFlow = viewModel.eventFlow
        // The return type is Nothing, so this task ends only by an exception such as cancellation.
        // Each event goes to an EventNavigator built with the context, the nav controller and mode
        // 1.
        eventFlow.collect(EventNavigator(second as Context, third as NavHostController, 1))
    }

    private suspend fun loadGrades(): Any? {
        val viewModel = third as GradeViewModel
        // Session fields and tips are published before the network call, so they are in place even
        // if fetching grades fails. Only getGrades sits inside the try.
        val sessionData = DerivedFlow(7, viewModel.sessionRepository.session).first() as SessionData
        viewModel._gradeName.value = sessionData.gradeName
        viewModel._isNewUser.value = sessionData.isNewUser
        viewModel._phoneNumber.value = sessionData.phone
        viewModel._tips.value = viewModel.sessionRepository.loadTips("TIPS_GRADE_SETTING")
        try {
            viewModel._gradesList.value = viewModel.authRepository.getGrades(sessionData.token) as List<*>
        } catch (exception: Exception) {
            viewModel._errorMessage.value = "获取年级列表失败：" + exception.message
        }
        return Unit
    }

    private suspend fun updateGrade(): Any? {
        val gradeName = third as String
        val viewModel = first as GradeViewModel
        // isProcessing brackets the whole update and is reset in finally, so it returns to false
        // on success, failure or cancellation.
        viewModel._isProcessing.value = true
        try {
            val sessionData = viewModel.sessionRepository.session.first(FlowFilter(2, null, 8)) as SessionData
            // second is the grade code sent to the server. The grade name in third is saved
            // locally and published only after that call returns.
            viewModel.authRepository.setStudentGradeCode(sessionData.token, second as String)
            viewModel.sessionRepository.saveGradeName(gradeName)
            viewModel._gradeName.value = gradeName
        } catch (exception: Exception) {
            viewModel._errorMessage.value = "更新每日新单词数失败：" + exception.message
        } finally {
            viewModel._isProcessing.value = false
        }
        return Unit
    }

    /**
     * Clears the code first, then collects events like kind 17 but with EventNavigator mode 2. It
     * too ends only by an exception.
     */
    private suspend fun clearCodeAndCollect(): Nothing {
        val viewModel = first as PhoneVerifyViewModel
        viewModel.clearCode()
        val eventFlow = viewModel.eventFlow
        eventFlow.collect(EventNavigator(second as Context, third as NavHostController, 2))
    }

    private suspend fun removeCallbackAndRun(): Any? {
        val interaction = third as InteractionEvent
        val callbackList = (second as PressIndicationNode).pendingInteractions
        // The interaction is removed from the pending list in finally, so it leaves the list
        // whether the animation completes, fails or is cancelled.
        try {
            (first as PressAnimation).play()
        } finally {
            callbackList.remove(interaction)
        }
        return Unit
    }

    private suspend fun collectFlow(): Any? {
        val coroutineScope = first as CoroutineScope
        // Collects the feed's interactions with an EmitHandler bound to the target and the
        // receiver scope. The task returns only when that flow completes.
        val interactionFlow = (second as InteractionFeed).interactions()
        interactionFlow.collect(EmitHandler(1, third as InteractionTarget, coroutineScope))
        return Unit
    }

    private suspend fun invokeWithScope(): Any? {
        val coroutineScope = first as CoroutineScope
        val block = second as ScopedBlock
        val argument = third as BlockArgument
        // Runs the scoped block with the receiver as its scope. Whatever the block returns is
        // discarded, and Unit is returned instead.
        block.invoke(coroutineScope, argument)
        return Unit
    }

    private suspend fun collectOnContext(): Any? {
        val sourceFlow = third as Flow<*>
        val collectionContext = second as CoroutineContext
        val producer = first as ValueProducer
        // With an empty context, the flow is collected directly in the caller's context. Otherwise
        // collection moves into the given context through CollectInContext. Both paths feed the
        // same producer.
        if (collectionContext == EmptyCoroutineContext) {
            sourceFlow.collect(ValueSink(producer, 0))
        } else {
            withContext(collectionContext, CollectInContext(sourceFlow, producer, null, 0))
        }
        return Unit
    }

    private suspend fun delayedCallback(): Any? {
        // Only a true flag in second starts the wait. After 500 ms, the callback receives the
        // value of third as read after the delay, not before it.
        if ((second as MutableValue).value as Boolean) {
            delay(500L)
            (first as (Boolean) -> Unit).invoke(StateReaders.readFlag(third as MutableValue))
        }
        return Unit
    }

    private suspend fun setForegroundInfo(): Any? {
        val runner = second as ForegroundRunner
        // Asks the worker for its foreground info and completes the runner's future with that
        // value.
        val foregroundInfo = (third as CoroutineWorker).getForegroundInfo()
        runner.future.complete(foregroundInfo)
        return Unit
    }

    private suspend fun observeMatchingSpecs(): Any? {
        val request = second as JobSpec
        val tracker = first as ConstraintTrackers
        // Keeps only the controllers that apply to this job spec. Each one is turned into a
        // callback flow, and the resulting array is passed to DerivedFlow.
        val specs = tracker.controllers.filter { it.appliesTo(request) }
        val callbackFlows = specs.map { callbackFlow(ProducerBlock(it, null, 15)) }
        // distinctUntilChanged drops consecutive equal results, so the listener hears about each
        // change only once, together with the job spec.
        val distinctFlow = DerivedFlow(12, callbackFlows.toList().toTypedArray()).distinctUntilChanged()
        distinctFlow.collect(EmitHandler(3, third as StateListener, request))
        return Unit
    }

    private suspend fun collectSnapshotState(): Any? {
        val holder = second as ScrollHolder
        val producer = first as ValueProducer
        // Turns snapshot reads of the scroll holder's position into a flow. Each value is
        // collected by a PositionCollector bound to the producer, the holder and the mutable value
        // in third.
        val positionFlow = flow(SnapshotFlowBody(PositionReader(holder, 0), null))
        positionFlow.collect(PositionCollector(producer, holder, third as MutableValue))
        return Unit
    }

    /**
     * This is the default for kinds not listed. It emits the press event and then disposes the
     * handle if one was given; a null third is allowed. Dispose runs only after emit returns, so
     * it is skipped if emit throws.
     */
    private suspend fun emitAndDispose(): Any? {
        (first as MutableInteractions).emit(second as PressEvent)
        val handle = third as DisposableHandle?
        handle?.dispose()
        return Unit
    }
}
