/*
 * Holds what a suspended emit needs to continue: on resumption it stores the outcome in result and
 * calls SwitchingFlowCollector.emit again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.verify

import app.ui.actions.SwitchingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * emit 挂起时使用的续体：保存恢复结果并重新进入 emit。
 */
class EmitRetryContinuation(
    private val collector: SwitchingFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)

    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
