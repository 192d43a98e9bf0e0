/*
 * Re-enters TimeSync.isClockSkewed when resumed. It stores p0 in result, ORs Int.MIN_VALUE into
 * label (0 becomes 0x80000000) and returns that call's result.
 */
package app.audio2

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendBContinuation(
    val TimeSync: TimeSync,
    impl: ContinuationImpl?) : ContinuationImpl(impl) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(p0: Any?): Any? {
        result = p0
        label = label or Int.MIN_VALUE
        return TimeSync.isClockSkewed(this)
    }
}
