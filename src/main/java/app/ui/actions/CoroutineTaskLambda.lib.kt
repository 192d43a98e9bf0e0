/*
 * Holds one suspend lambda type whose `kind` picks the work, with `receiver` cast to whatever that
 * kind expects. Kind 2 sets a boolean state to false, kind 7 runs a `Callable` and returns its
 * result, and kind 8 calls `k(12)` on its receiver. Any other kind locks the receiver and calls
 * `Q`, then calls `S` once `s` reaches 2000, recording an `IOException` from either call in flags
 * instead of throwing it.
 */
package app.ui.actions

import android.util.Log
import app.audio2.StorageUtils
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.Word
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.query.HistoryViewModel
import java.io.IOException
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CoroutineTaskLambda(
    private val receiver: Any,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            2 -> {
                val state = receiver as Q.d0_2<Boolean>
                state.value = false
            }
            7 -> {
                val task = receiver as Callable<*>
                // Only this kind returns a value; every other path ends with Unit.
                return task.call()
            }
            8 -> {
                val screen = receiver as Q.k0_2
                screen.k(12)
            }
            else -> {
                val journal = receiver as r3.d_2
                synchronized(journal) {
                    // Does nothing unless `v` is true and `w` is false.
                    if (!journal.v || journal.w) {
                        return Unit
                    }
                    try {
                        journal.Q()
                    } catch (e: IOException) {
                        // A failure of `Q` sets `x` and does not stop the threshold check below.
                        journal.x = true
                    }
                    try {
                        // For example, `s` = 1999 skips `S`, while `s` = 2000 runs it.
                        if (journal.s >= 2000) {
                            journal.S()
                        }
                    } catch (e: IOException) {
                        // A failure of `S` sets `y` and replaces `t`.
                        journal.y = true
                        journal.t = M4.b_2.b(M4.h_2())
                    }
                }
            }
        }
        return Unit
    }
}
