/*
 * Ties a recomposition driver to a view's lifecycle: create starts its run in the given scope,
 * start opens an optional frame-clock latch and resumes work, stop pauses work and destroy cancels
 * the driver. On create, if the holder has an UpgradeInfo, its scale state is first set from the
 * scale flow for the application context. A child collector then keeps that state in step with the
 * flow. When the run inside the driver's effect context ends, the collector is cancelled and the
 * observer removes itself from the lifecycle.
 */
package app.audio

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import runtime.ApplyChangesBlock
import runtime.FrameClockGate
import runtime.FrameClocks
import runtime.RecompositionDriver
import app.ui.actions.SuspendTaskLambda2

class ViewLifecycleObserver(
    val scope: CoroutineScope,
    val launchState: FrameClockGate?,
    val store: RecompositionDriver,
    val holder: Ref.ObjectRef<*>,
    val view: View,
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // UNDISPATCHED runs the coroutine on this thread up to its first suspension, so the
            // scale is set before onStateChanged returns.
            Lifecycle.Event.ON_CREATE -> scope.launch(start = CoroutineStart.UNDISPATCHED) {
                var job: Job? = null
                try {
                    val ctx = holder.element as UpgradeInfo?
                    if (ctx != null) {
                        val source = ScaleFlows.forContext(view.context.applicationContext)
                        val value = source.value.toFloat()
                        ctx.scaleState.setFloatValue(value)
                        // Keep the scale in step with later values of the flow.
                        job = launch { source.collect(ViewModelCollector(0, ctx)) }
                    }
                    val s = store
                    val continuation = ApplyChangesBlock(s, null)
                    val driver = FrameClocks.of(coroutineContext)
                    // The coroutine stays suspended here while the driver's work runs, so the
                    // finally block only runs once that work ends or fails.
                    withContext(s.effectContext, SuspendTaskLambda2(s, continuation, driver, null))
                } finally {
                    job?.cancel()
                    // Once the run is over, later lifecycle events no longer reach the driver.
                    owner.lifecycle.removeObserver(this@ViewLifecycleObserver)
                }
            }
            Lifecycle.Event.ON_START -> {
                val state = launchState
                if (state != null) {
                    // Open the latch and resume everything that waits on it.
                    val latch = state.latch
                    synchronized(latch.lock) {
                        // The latch opens at most once; a later ON_START finds it open and leaves
                        // both lists alone.
                        if (!latch.isOpen()) {
                            @Suppress("UNCHECKED_CAST")
                            val waiting = latch.awaiters as ArrayList<Continuation<Unit>>
                            // The lists are swapped so the old awaiters can be resumed and cleared
                            // while awaiters points at the other list.
                            latch.awaiters = latch.spareList
                            latch.spareList = waiting
                            latch.opened = true
                            for (i in 0 until waiting.size) {
                                waiting[i].resumeWith(Result.success(Unit))
                            }
                            // The cleared list is kept as the spare for reuse.
                            waiting.clear()
                        }
                    }
                }
                // Work resumes on every start, whether or not there is a latch.
                store.resumeWork()
            }
            Lifecycle.Event.ON_STOP -> store.pauseWork()
            Lifecycle.Event.ON_DESTROY -> store.cancel()
            else -> Unit
        }
    }
}
