/*
 * Saved state for a suspended call to WordDialogs.playWordFile: label marks where to resume, flow
 * keeps a state across the suspension, and result holds the value it resumes with. On resumption
 * it records the result and re-enters playWordFile with null arguments and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.audio2.TtsPlayer
import app.ui.dialogs.WordDialogs
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WordCheckContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label: Int = 0
    var flow: MutableState<Boolean>? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed so the suspending function continues from its label.
        label = label or Int.MIN_VALUE
        // The cast to a plain function type with a trailing Continuation lets this non-suspending
        // method call the suspend function.
        val resume = WordDialogs::playWordFile as
            (Context?, TtsPlayer?, MutableState<Boolean>?, Int, String?, File?, Continuation<Any?>) -> Any?
        return resume(null, null, null, 0, null, null, this)
    }
}
