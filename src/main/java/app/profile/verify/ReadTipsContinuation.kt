/*
 * Holds the resume state for a suspended readTips call on a PhoneVerifyViewModel. When resumed,
 * invokeSuspend stores the outcome in result, flags labelState and calls readTips again with this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.profile.verify

import com.example.qiantu.profile.PhoneVerifyViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * PhoneVerifyViewModel.readTips 挂起调用的续体，保存恢复结果与状态标记。
 */
class ReadTipsContinuation(
    val viewModel: PhoneVerifyViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var cachedViewModel: PhoneVerifyViewModel? = null
    var result: Any? = null
    var labelState = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing in the sign bit flags the re-entry and keeps the lower bits of labelState
        // unchanged.
        labelState = labelState or Int.MIN_VALUE
        return viewModel.readTips(null, this)
    }
}
