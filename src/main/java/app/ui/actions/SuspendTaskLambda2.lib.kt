/*
 * Holds suspend bodies that mostly pair a setup step with cleanup that runs however the long call
 * ends. Collecting field updates always releases the field state, an input session sits in its
 * holder only while the host runs it, and a recomposer stays registered in a shared running value
 * until its runner returns. The rest forwards arguments to a cursor-rect request, an image chain,
 * drag and pointer gestures and lifecycle-bound collection. The class has no fields; each method
 * works only on its arguments.
 */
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
        // Example: for text of length 5, offset 2 uses the rect at 2, while offset 5 (past the
        // end) uses the rect at 4; offset 0 on empty text takes the fallback branch.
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
        // The extra job is launched only when this flag is set, and always before onSessionCreated
        // sees the session.
        if (H.b_2.a) {
            scope.launch(block = C.h_2(holder, inputView, null, 15))
        }
        onSessionCreated?.invoke(session)
        // holder points at the session only while host.a is suspended; the finally clears it on
        // return, failure or cancellation.
        holder.c = session
        try {
            host.a(session)
        } finally {
            holder.c = null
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
        // The loop retries until compareAndSet wins or no change is needed because info is already
        // present; a concurrent writer makes the CAS fail, and the loop rebuilds from the fresh
        // value.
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
            if (current === updated || running.compareAndSet(current, updated)) break
        }
        try {
            // The composers are read under the recomposer's lock but invoked after it is released.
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
                // Only this runner's job is cleared, so a job set by a newer runner stays.
                if (recomposer.c === job) {
                    recomposer.c = null
                }
                recomposer.y()
            }
            Q.g0_2.b(recomposer.w)
        }
    }

    suspend fun proceedImageChain(
        request: y3.i_2,
        loader: o3.i_2,
        size: z3.h_2,
        listener: o3.c_2,
        placeholder: Bitmap?,
    ): Any? {
        // The chain is told only whether a placeholder exists, not the bitmap itself.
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
        // session.e is set before session.a runs.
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
        // repeatOnLifecycle restarts the block each time the lifecycle reaches minActiveState,
        // cancels it when the lifecycle drops below that state, and returns once the lifecycle is
        // destroyed.
        lifecycle.repeatOnLifecycle(minActiveState, t.m_2(context, flow, producer, null))
    }
}
