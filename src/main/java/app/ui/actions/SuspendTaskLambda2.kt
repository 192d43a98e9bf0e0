package app.ui.actions

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.playback.AudioPlayer
import app.audio.saveFileAsync
import app.audio2.StorageUtils
import app.audio2.TimeSync
import app.audio2.TtsPlayer
import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.checkin.PxUiState
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import com.example.qiantu.profile.ClassManagementViewModel
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class SuspendTaskLambda2 {
    suspend fun runTimeSync(
        scope: CoroutineScope,
        context: Context,
        isBusy: MutableState<Boolean>,
        timeDrift: MutableState<Long?>,
        onSuccess: VoidCallback,
    ) {
        // Nothing is measured, and isBusy is left unchanged, when the scope was cancelled before
        // the call.
        if (!scope.isActive) return

        isBusy.value = true
        var lastDrift = TimeSync.measureTimeDrift()

        while (true) {
            // A null drift means the measurement failed and is retried like a drift that is too
            // large.
            timeDrift.value = lastDrift
            // isBusy is cleared before the check so the waiting period shows the last result
            // rather than a spinner.
            isBusy.value = false

            // Any drift below 300000 counts as success, including negative values.
            if (lastDrift != null && lastDrift < 300000L) {
                Toast.makeText(context, "时间校准完成！", Toast.LENGTH_SHORT).show()
                delay(500L)
                // onSuccess runs half a second after the toast, and only once, because the loop
                // returns right after.
                onSuccess()
                return
            }

            // Re-measures every ten seconds until success or until the scope is cancelled.
            delay(10_000L)
            if (!scope.isActive) return

            isBusy.value = true
            lastDrift = TimeSync.measureTimeDrift()
        }
    }

    suspend fun initPxViewModel(vm: PxViewModel) {
        try {
            val taskMetaData = vm.taskRepository.taskMetaData.first()
            val sessionData = vm.sessionRepository.sessionData.first()
            // The throw lands in the outer catch, so a mismatch ends as an error in the UI state
            // and recording never starts.
            if (sessionData.stid != taskMetaData.stid) {
                throw Exception("用户信息错误，请重新登录")
            }
            val taskState = taskMetaData.taskStates[TaskType.Px]
            val allLearnWords = vm.taskRepository.learnWords.first()
            // With no words, no Px task state or a finished task, the task is closed and no
            // recording starts.
            if (allLearnWords.isEmpty() || taskState == null || taskState.finished) {
                vm.finishTask()
                return
            }
            val instructions = vm.sessionRepository.getTips("TIPS_WORD_PX_INSTURCTION")
            val initialState = PxUiState(
                PxScreenState.Instruction(instructions),
                taskDate = taskMetaData.taskDate,
                isRelearn = taskState.isRelearn,
            )
            // A reset ignores any saved screen state and clears the flag; first() waits until the
            // update has emitted once.
            if (taskState.needReset) {
                vm._uiState.value = initialState
                vm.taskRepository.updateTaskState(
                    TaskType.Px,
                    taskState.copy(needReset = false)
                ).first()
            } else {
                try {
                    val stateStr =
                        vm.ds.readString("word_px_screen_state", taskMetaData.stid, "")
                    // Any read or decode failure falls back to the instruction screen below.
                    vm._uiState.value =
                        vm.json.decodeFromString(PxUiState.serializer(), stateStr)

                    if (vm._uiState.value.screenState is PxScreenState.Answering) {
                        val screenState =
                            vm._uiState.value.screenState as PxScreenState.Answering
                        // The saved word is swapped for the current copy from the word list, so
                        // progress changed since the save is picked up.
                        val currentWord =
                            allLearnWords.find { it.word == screenState.currentWord.word }
                        if (currentWord != null) {
                            // e.g. ten learn words of which four have due == 0 gives a taskCount
                            // of 4.
                            val taskCount = allLearnWords.count { it.due == 0 }
                            vm._uiState.update {
                                // Per-attempt fields are reset, so a restored session begins the
                                // word afresh.
                                it.copy(
                                    screenState = screenState.copy(
                                        currentWord = currentWord,
                                        taskCount = taskCount,
                                        spelledChars = "_",
                                        canNext = false,
                                        blinkTrigger = 0L,
                                        beginTsp = false,
                                        firstClickTsp = 0,
                                        pxAutoPlayPercent = sessionData.pxAutoPlayPercent,
                                    )
                                )
                            }
                        } else {
                            // The saved word is no longer in the list, so another word is chosen.
                            vm.setNextWord()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("pxVm", "Error decoding saved state: ${e.message}")
                    vm._uiState.value = initialState
                }
            }
            // Recording starts only once a screen state has been set in one of the branches above.
            vm.recordPath = StorageUtils.recordDir(vm.app, taskMetaData.taskDate)
            vm.startRecord()
        } catch (e: Exception) {
            Log.e("PxViewModel", "init Error: ${e.message}")
            vm._uiState.update { it.copy(error = e.message ?: "初始化失败") }
        }
    }

    suspend fun loadBookSelect(vm: SelectBookViewModel) {
        vm._uiState.update {
            it.copy(
                instructions = vm.sessionRepository.getTips("TIPS_BOOK_SELECT_INSTURCTION"),
                books = vm.taskRepository.books.value
            )
        }
        // Suspends for as long as books keeps emitting; the caller's cancellation is what ends it.
        vm.taskRepository.books.collect { books ->
            vm._uiState.update { it.copy(books = books) }
        }
    }

    suspend fun blinkProgress(
        feedback: FeedbackState,
        progress: MutableState<Boolean>,
        isBlink: MutableState<Boolean>,
        isVisible: MutableState<Boolean>,
        flipped: MutableState<Boolean>,
    ) {
        // With no feedback nothing changes; otherwise flipped toggles on every call and progress
        // stays off for 2.5 s.
        if (feedback.value != null) {
            progress.value = false
            isBlink.value = false
            isVisible.value = true
            flipped.value = !flipped.value
            delay(2500L)
            progress.value = true
        }
    }

    suspend fun speakWordFile(
        text: String,
        context: Context,
        ttsPlayer: TtsPlayer?,
        isSpeaking: MutableState<Boolean>,
        cacheFile: File,
    ) {
        // isSpeaking stays false if saveFileAsync throws, since there is no finally here.
        isSpeaking.value = false
        saveFileAsync(text, 1, context, ttsPlayer, cacheFile)
        isSpeaking.value = true
    }

    // Collects the state's changes; the field state is released however collection ends.
    suspend fun collectFieldUpdates(
        fieldState: G.f0_2,
        source: MutableState<*>,
        mapping: R0.z_2,
        manager: K.U_2,
        options: R0.k_2,
    ) {
        try {
            flow(C0.Q1_2(A.o_2(source, 3), null))
                .collect(G.w_2(fieldState, mapping, manager, options))
        } finally {
            G.b0_2.k(fieldState)
        }
    }

    suspend fun bringCursorIntoView(
        requester: D.b_2,
        value: R0.y_2,
        fieldState: G.f0_2,
        layoutHolder: G.N0_2,
        mapping: R0.s_2,
    ) {
        val delegate = fieldState.a
        val layout = layoutHolder.a
        val offset = mapping.E(M0.N_2.d(value.b))
        // An offset at or past the end takes the box of the offset before it.
        val rect = if (offset < layout.a_3.a.e.length) {
            layout.b(offset)
        } else if (offset != 0) {
            layout.b(offset - 1)
        } else {
            // Empty text: a one pixel wide rect with the height of the packed size's low half
            val size = G.y0_2.b(delegate.b, delegate.g, delegate.h)
            i0.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
        }
        requester.a(rect)
    }

    suspend fun runInputSession(
        scope: CoroutineScope,
        host: C0.k0_2,
        onSessionCreated: ((I.u_2) -> Unit)?,
        holder: I.c_2,
        callbacks: I.p_2,
    ) {
        val inputView = I.o_2(host.c)
        val session = I.u_2(host.c, I.b_2(callbacks), inputView)
        if (H.b_2.a) {
            scope.launch(block = C.h_2(holder, inputView, null, 15))
        }
        // The callback sees the session before the holder does; the holder keeps it only while
        // host.a runs.
        onSessionCreated?.invoke(session)
        holder.c = session
        try {
            host.a(session)
        } finally {
            holder.c = null
        }
    }

    suspend fun syncClassManagement(vm: ClassManagementViewModel) {
        vm._screenState.update {
            it.copy(classMembersHint = vm.sessionRepository.getTips("TIPS_JOIN_CLASS"))
        }
    }

    // Registers the recomposer as running and undoes the registration when the runner ends.
    suspend fun runRecomposition(
        scope: CoroutineScope,
        recomposer: Q.D0_2,
        runner: Q.C0_2,
        clock: Q.Y_2,
    ) {
        val job = scope.coroutineContext.job
        Q.D0_2.v(recomposer, job)
        val registration = a0.u_2.f(C.I_2(11, recomposer))
        val info = recomposer.w
        val running = Q.D0_2.x
        while (true) {
            val current = running.value as T.g_2
            var updated = current as W.b_2
            val links = updated.m
            if (!links.containsKey(info)) {
                val end = X.b_2.a
                updated = if (updated.isEmpty()) {
                    W.b_2(info, info, links.b(info, W.a_2(end, end)))
                } else {
                    val last = updated.e
                    val lastLink = links[last]!! as W.a_2
                    W.b_2(
                        updated.c,
                        info,
                        links.b(last, W.a_2(lastLink.a, info)).b(info, W.a_2(last, end))
                    )
                }
            }
            // The update retries whenever another thread changed the running set between the read
            // and compareAndSet; when the entry is already present, nothing is written.
            if (current === updated || running.compareAndSet(current, updated)) break
        }
        try {
            val composers = synchronized(recomposer.b) {
                recomposer.B()
            }
            for (i in 0 until composers.size) {
                (composers[i] as Q.w_2).t()
            }
            coroutineScope(C0.U0_2(runner, clock, null, 23))
        } finally {
            registration.c()
            synchronized(recomposer.b) {
                // Only clear the job if it is still this run's, so a job registered by a later run
                // is left in place.
                if (recomposer.c === job) {
                    recomposer.c = null
                }
                recomposer.y()
            }
            Q.g0_2.b(recomposer.w)
        }
    }

    suspend fun playWordAudio(
        word: Word,
        context: Context,
        ttsPlayer: TtsPlayer?,
        isPlaying: MutableState<Boolean>,
        audioRoot: MutableState<File?>,
    ) {
        isPlaying.value = false
        try {
            // e.g. "Apple" resolves to <audioRoot>/a/apple.mp3; an empty word throws here and ends
            // in the error toast.
            val initial = word.word.substring(0, 1).lowercase()
            val wordDir = File(audioRoot.value, initial)
            val audioFile = File(wordDir, "${word.word.lowercase()}.mp3")
            if (audioFile.exists()) {
                AudioPlayer.play(context, audioFile, 1, 500L)
            } else {
                // Falls back to TTS when no recording exists; with a null player nothing is
                // played.
                ttsPlayer?.speak(word.word)
            }
        } catch (e: Exception) {
            Toast.makeText(context, "播放音频出错：${e.message}", Toast.LENGTH_LONG).show()
        } finally {
            // isPlaying is restored on success, failure and cancellation alike.
            isPlaying.value = true
        }
    }

    suspend fun proceedImageChain(
        request: y3.i_2,
        loader: o3.i_2,
        size: z3.h_2,
        listener: o3.c_2,
        placeholder: Bitmap?,
    ): Any? {
        val chain = t3.k_2(request, loader.j, 0, request, size, listener, placeholder != null)
        return chain.b(request)
    }

    suspend fun runDragGesture(
        scope: t.J0_2,
        session: t.a1_2,
        node: t.h_2,
        direction: t.d_2,
        job: Job,
    ) {
        session.e = t.h_2.x0(node, direction)
        session.a(G.m_2(node, job, scope, 11), C.j_2(node, session, direction, 8))
    }

    suspend fun awaitPointerGestures(
        scope: CoroutineScope,
        target: v0.w_2,
        onStart: Function3<Any?, Any?, Any?, Any?>,
        onEnd: Function1<Any?, Any?>,
        gestureState: t.k0_2,
    ) {
        t.F0_2.b(target, t.R0_2(scope, onStart, onEnd, gestureState, null))
    }

    suspend fun collectWhileActive(
        producer: Q.t0_2,
        lifecycle: Lifecycle,
        minActiveState: Lifecycle.State,
        context: CoroutineContext,
        flow: Flow<*>,
    ) {
        lifecycle.repeatOnLifecycle(minActiveState, t.m_2(context, flow, producer, null))
    }
}
