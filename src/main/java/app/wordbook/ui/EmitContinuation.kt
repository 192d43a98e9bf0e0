@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wordbook.ui

import app.ui.actions.SwitchingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [SwitchingFlowCollector.emit]; resuming it calls `emit` again. */
internal class EmitContinuation(
    val owner: SwitchingFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    /**
     * The result is stored and the sign bit set before emit is re-entered. It gets null as the
     * value, and this continuation's label and result hold the state to resume from.
     */
    override fun invokeSuspend(value: Any?): Any? {
        result = value
        // The sign bit marks a resumed call.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
