/*
 * Keeps one pending 90-minute timeout runnable per task token on the scheduler's handler.
 * startTimer records the runnable and posts it; stopTimer removes it and unposts it. Map changes
 * happen under lock, while handler posting and removal happen outside it.
 */
package scheduling

import android.os.Handler
import execution.TaskRef
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import model.Launcher
import tasks.DispatchRunnable
import work.DelayScheduler

class WorkTimer(
    val runnableScheduler: DelayScheduler,
    val launcher: Launcher
) {
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)
    val runnables: MutableMap<TaskRef, Runnable> = LinkedHashMap()
    val lock = Any()

    fun stopTimer(token: TaskRef) {
        val removedRunnable: Runnable?

        synchronized(lock) {
            removedRunnable = runnables.remove(token)
        }

        // A token with no timer has nothing to unpost, so calling stopTimer twice does no harm.
        removedRunnable?.let {
            (runnableScheduler.handler as Handler).removeCallbacks(it)
        }
    }

    // Posts a runnable for the token that fires after the timeout
    fun startTimer(token: TaskRef) {
        val runnable = DispatchRunnable(13, this, token)

        synchronized(lock) {
            runnables[token] = runnable
        }

        (runnableScheduler.handler as Handler).postDelayed(runnable, timeoutMillis)
    }
}
