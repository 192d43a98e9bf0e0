package app.ui.actions

import app.countdown.CountdownState
import app.network.PendingRequest
import app.network.TimeoutException
import app.progress.ProgressHolder
import app.answer.AnswerChecker
import app.sync.AppModule
import app.timer.ElapsedTimeParams
import kotlin.coroutines.resumeWithException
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
            1->{
                val checker=payload as AnswerChecker
                checker.check(ElapsedTimeParams(timeMillis), AppModule.answerStatus)
            }
            2->{
                val holder=payload as ProgressHolder
                holder.timer.await(timeMillis)
            }
            else->{
                val futureTime=timeMillis
                delay(futureTime-8L)
                delay(8L)
                val request=payload as PendingRequest
                request.continuation?.resumeWithException(
                    TimeoutException(futureTime))
            }
        }
    }
}
