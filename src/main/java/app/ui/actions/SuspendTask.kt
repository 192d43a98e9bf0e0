package app.ui.actions

import app.countdown.CountdownState
import app.countdown.seconds
import kotlinx.coroutines.delay

/**
 * kind decides both the payload type and what timeMillis means. A payload of the wrong type throws
 * ClassCastException.
 */
class SuspendTask(private val kind:Int, private val timeMillis:Long, private val payload:Any) {
    suspend fun run() {
        when(kind){
            0->{
                val state=payload as CountdownState
                val end=timeMillis
                // Tick once per second until the remaining time runs out
                while(state.seconds>0L){
                    delay(1000)
                    // Recomputed from the end timestamp rather than decremented, so late ticks
                    // don't add up; the loop ends once this drops to zero or below.
                    state.seconds=(end-System.currentTimeMillis())/1000L
                }
            }
            // Kinds 1 (an answer checker's elapsed-time check), 2 (a progress timer's await) and the
            // others (a pending request's timeout) are library bodies: they stand in SuspendTask.lib.kt.
            else -> Unit
        }
    }
}
