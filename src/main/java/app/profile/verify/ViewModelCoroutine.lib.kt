/*
 * Private suspend helpers, plus one public one, that each carry out a single coroutine step. The
 * steps cover animations, forwarding and collecting interactions, slider drags under a mutex at
 * user-input priority, one-second countdown ticks, per-frame tracking of screen position, bridging
 * a repository's state callback into a channel, building and loading image requests, receiving
 * wheel-scroll events, and joining a job before finishing. Most helpers hand straight off to the
 * holder object passed in, so the shared state lives in those holders rather than here. The
 * countdown helpers do one tick per call, so a caller has to call them again to keep counting.
 * Only registerListener is public.
 */
package app.profile.verify

import app.audio2.PlaylistController
import app.compose.AnimatedScrollScope
import app.compose.AnswerChecker
import app.compose.DragStateHolder
import app.compose.ImageLoaderHolder
import app.compose.IntStateHolder
import app.compose.InteractionForwarder
import app.compose.InteractionStateCollector
import app.compose.InteractionTarget
import app.compose.ListScrollScope
import app.compose.ReadState
import app.compose.ScrollHandler
import app.compose.ScrollableListState
import app.compose.SliderController
import app.compose.SliderDragScope
import app.compose.SliderPressHandler
import app.compose.SliderTapHandler
import app.compose.WheelScrollDefaults
import app.compose.WheelScrollHandler
import app.compose.animateScrollWithin
import app.compose.detectPressAndTap
import app.coroutines.CheckInHolder
import app.media.ImageLoadError
import app.media.ImageLoadSuccess
import app.media.ImagePainter
import app.media.ImagePrecision
import app.media.ImageScale
import app.media.PainterState
import app.media.PainterTarget
import app.media.RequestState
import app.progress.charts.RankingItem
import app.progress.charts.StudentWordHistory
import app.sync.DataRepository
import app.sync.SpeedTestState
import app.sync.StateListener
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.profile.DailyWordCountViewModel
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.profile.SetAttendOrderViewModel
import com.example.qiantu.profile.SetUploadMediaViewModel
import com.example.qiantu.progress.ProgressViewModel

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import android.util.Log
import android.content.Context


private suspend fun animateToZero(checker: AnswerChecker, spec: AnimationSpec<Float>) {
    checker.animatable.animateTo(0f, spec)
}

private suspend fun forwardInteractions(source: MutableInteractionSource, target: InteractionTarget) {
    source.interactions.collect(InteractionForwarder(target, 2))
}

private suspend fun PointerInputScope.detectSliderTaps(slider: SliderController) {
    detectPressAndTap(this, SliderPressHandler(slider, null), SliderTapHandler(slider, 1), 3)
}

private suspend fun dragSlider(slider: SliderController, block: suspend SliderDragScope.() -> Unit) {
    // isDragging is set true before the mutex runs the drag block and false after it returns, so
    // observers see the drag for its whole length.
    slider.isDragging.value = true
    slider.mutex.mutateWith(slider.dragScope, MutatePriority.UserInput, block)
    slider.isDragging.value = false
}

// 倒计时：大于 0 时等一秒再减一，等于 0 时回调
private suspend fun runHoldLoop(
    holder: IntStateHolder,
    onDone: () -> Unit
) {
    // One tick per call: with 3 left it waits a second and stores 2; at 0 it calls onDone and
    // leaves the value at 0; a negative value does nothing.
    if (holder.get() > 0) {
        delay(1000)
        holder.set(holder.get() - 1)
    } else if (holder.get() == 0) {
        onDone()
    }
}

private suspend fun runHoldLoopReset(
    holder: IntStateHolder,
    onDone: () -> Unit
) {
    if (holder.get() > 0) {
        delay(1000)
        holder.set(holder.get() - 1)
    } else if (holder.get() == 0) {
        // The counter is reset to 12 before onDone runs, so the next countdown starts from 12 and
        // onDone already sees the reset value.
        holder.set(12)
        onDone()
    }
}

// 每帧检查一次屏幕位置，变化时更新边界
private suspend fun trackLocation(state: ReadState, scope: CoroutineScope) {
    while (scope.isActive) {
        // This suspends until the next frame, so the position check runs once per frame instead of
        // spinning.
        withInfiniteAnimationFrameNanos { }
        val location = state.locationOnScreen
        // The same location array is reused, so the old coordinates are copied out before
        // getLocationOnScreen overwrites it in place.
        val oldX = location[0]
        val oldY = location[1]
        state.view.getLocationOnScreen(location)
        // Bounds are recomputed only when either coordinate moved since the last frame.
        if (oldX != location[0] || oldY != location[1]) {
            state.updateBounds()
        }
    }
}

suspend fun ProducerScope<SpeedTestState>.registerListener(
    listener: DataRepository
) {
    val handler = object : StateListener {
        override fun onStateChanged(state: Any?) {
            // trySend never suspends, so the callback can send from outside a coroutine; when the
            // channel cannot take the value, the failed result is ignored.
            channel.trySend(
                if (listener.isConstrained(state)) SpeedTestState.Blocked(listener.reason())
                else SpeedTestState.Allowed
            )
        }
    }

    // 注册监听器
    listener.tracker.register(handler)

    // 当Flow被取消时移除监听器
    awaitClose {
        // awaitClose suspends until the producer is closed or cancelled, so the handler stays
        // registered for exactly the flow's lifetime.
        listener.tracker.unregister(handler)
    }
}

private suspend fun observeImage(loader: ImageLoaderHolder, request: RequestState) =
    loader.load(request, 1)

private suspend fun loadPainterState(painter: ImagePainter, request: RequestState): PainterState {
    val imageLoader = painter.imageLoaderState.value
    val builder = request.newBuilder()
    builder.target(PainterTarget(painter))
    val defined = request.defined
    // Only fields the request left unset are filled in: size comes from the painter target, and
    // scale comes from contentScale.
    if (defined.sizeResolver == null) {
        builder.size(PainterTarget(painter))
    }
    if (defined.scale == null) {
        val contentScale = painter.contentScale
        // For example, ContentScale.Crop gives FILL, while Fit or Inside gives FIT.
        builder.scale(
            if (contentScale != ContentScale.Fit && contentScale != ContentScale.Inside) ImageScale.FILL
            else ImageScale.FIT
        )
    }
    // Any precision other than EXACT is replaced with INEXACT.
    if (defined.precision != ImagePrecision.EXACT) {
        builder.precision(ImagePrecision.INEXACT)
    }
    val updatedRequest = builder.build()
    // Main.immediate runs the load without a re-dispatch when the caller is already on the main
    // thread.
    val result = withContext(Dispatchers.Main.immediate) {
        observeImage(imageLoader as ImageLoaderHolder, updatedRequest)
    }
    // An error result keeps a null painter when the error carries no drawable.
    return when (result) {
        is ImageLoadSuccess -> PainterState.Success(painter.toPainter(result.drawable), result)
        is ImageLoadError -> PainterState.Error(result.drawable?.let { painter.toPainter(it) }, result)
    }
}

private suspend fun emitInteraction(source: MutableInteractionSource, interaction: Interaction) {
    source.emit(interaction)
}

private suspend fun runUserInput(state: DragStateHolder, block: suspend SliderDragScope.() -> Unit) {
    state.mutex.mutateWith(state.dragScope, MutatePriority.UserInput, block)
}

private suspend fun CoroutineScope.receiveWheelEvents(handler: WheelScrollHandler) {
    try {
        while (isActive) {
            val event = handler.channel.receive()
            // Threshold and speed are converted from dp for every event, so the current density is
            // used each time.
            val threshold = handler.density.toPx(WheelScrollDefaults.animationThreshold)
            val speed = handler.density.toPx(WheelScrollDefaults.animationSpeed)
            handler.dispatchScroll(handler.scrollHandler, event, threshold, speed)
        }
    } finally {
        // The finally block clears receivingJob on cancellation or failure as well as on a normal
        // exit, so the handler never keeps a reference to a finished job.
        handler.receivingJob = null
    }
}

private suspend fun scrollWithUserInput(handler: ScrollHandler, block: suspend ListScrollScope.() -> Unit) {
    handler.scroll(MutatePriority.UserInput, block)
}

// 等待任务结束后执行
private suspend fun joinThenFinish(job: Job, holder: CheckInHolder) {
    // finish runs only after the job completes, normally or by cancellation; if this coroutine is
    // itself cancelled while joining, join throws and finish is skipped.
    job.join()
    holder.finish()
}

/**
 * Collects the interactions of an [InteractionSource] into the given state.
 */
private suspend fun collectInteractionState(source: InteractionSource, state: MutableState<Boolean>) {
    // A fresh list is made for each call, so every collection starts from empty.
    val interactions = ArrayList<Interaction>()
    source.interactions.collect(InteractionStateCollector(4, interactions, state))
}

private suspend fun CoroutineScope.invokeBlock(block: suspend CoroutineScope.() -> Unit) {
    block()
}

private suspend fun ListScrollScope.animateScroll(state: ScrollableListState) {
    val scrollScope = AnimatedScrollScope(this, state, 1)
    // Density is read from the layout info once, at the start of the scroll.
    val density = state.layoutInfoState.value.density
    animateScrollWithin(scrollScope, 100, density)
}

