/*
 * Keeps the locals ListState.scroll needs across a suspension. On resume it stores the result,
 * marks label as resumed and calls scroll again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import coroutineframe.SuspendState

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda

// Continuation for ListState.scroll; bit 31 of `label` marks a resumed call.
class SuspendContinuation(val owner: ListState, impl: ContinuationImpl?) : ContinuationImpl(impl) {

  var state: ListState? = null
  var suspendState: SuspendState? = null
  var block: SuspendLambda? = null
  var result: Any? = null
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Setting the sign bit turns label 1 into Int.MIN_VALUE + 1, while the low bits still hold the
    // step.
    this.label = label or Int.MIN_VALUE
    return owner.scroll(null, null, this)
  }
}
