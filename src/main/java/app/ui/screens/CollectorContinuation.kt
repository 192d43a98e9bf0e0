/*
 * Keeps the state of one suspended ViewModelCollector.onSessionChanged call. On resume it stores
 * the result, flags the resume and calls onSessionChanged again with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.audio.ViewModelCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectorContinuation(val collector: ViewModelCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var savedCollector: ViewModelCollector? = null
    var label: Int = 0
    var suspendFlags: Int = 0
    var result: Any? = null
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the other bits.
        suspendFlags = suspendFlags or Int.MIN_VALUE
        return collector.onSessionChanged(null, this)
    }
}
