package app.ui.actions

import app.network.PendingRequest
import app.network.TimeoutException
import app.progress.ProgressHolder
import app.answer.AnswerChecker
import app.sync.AppModule
import app.timer.ElapsedTimeParams
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay

/** SuspendTask's library kinds (1 an answer checker's elapsed-time check, 2 a progress timer's await, else a pending request's timeout), split from its app kind 0 (a countdown). */
class SuspendTaskLib(private val kind:Int, private val timeMillis:Long, private val payload:Any) {
    suspend fun run() {
        when(kind){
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
