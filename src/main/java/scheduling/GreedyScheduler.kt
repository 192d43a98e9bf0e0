/*
 * Decides when queued work specs start. Specs with no constraints run at once. Specs whose run
 * time is in the future are posted with a delay on a handler. Specs with supported constraints are
 * handed to a constraints listener, whose callbacks start or stop them. taskMetaState issues the
 * token for each started WorkId; every started token gets a WorkTimer timeout and is stopped
 * through launcher on cancel or when constraints are lost. schedule and cancel check once whether
 * this process may schedule, and the first allowed call registers this object as the processor's
 * execution listener.
 */
package scheduling

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import common.ChannelCloser
import constraints.ConstraintState
import constraints.ConstraintsCallback
import constraints.ConstraintsListening
import constraints.ConstraintsMet
import constraints.ConstraintsNotMet
import execution.ExecutionListener
import execution.Processor
import execution.Scheduler
import executor.DefaultTaskExecutor
import executor.TaskExecutor
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.CompletableJob
import mapping.WorkIdMapper
import model.Launcher
import model.TokenStore
import model.WorkId
import model.WorkSpec
import runnables.StartWorkTask
import trackers.TrackerFactory
import utils.ProcessUtils
import work.Configuration
import work.State
import work.TaskMetaLookup
import work.TaskRunnable

class GreedyScheduler(
    val context: Context,
    val configuration: Configuration,
    trackerFactory: TrackerFactory,
    val processor: Processor,
    val launcher: Launcher,
    val taskExecutor: TaskExecutor
) : Scheduler, ConstraintsCallback, ExecutionListener {
    /**
     * A WorkId present here means its work has been started through this scheduler; removeAll
     * clears every token under a spec id.
     */
    val taskMetaState = TokenStore(7, 0.toByte())
    /**
     * Holds, per WorkId, the attempt count and time when the work was first seen, for
     * calculateNextRunTime. The entry is dropped when the work completes without needing a
     * reschedule.
     */
    val backoffStates = HashMap<WorkId, BackoffState>()
    val delayedWorkHandler: DelayedWorkRunner?
    var allowed: Boolean? = null
    val constraintsTracker: ChannelCloser
    val timer: WorkTimer
    val lock = Any()
    /**
     * One constraint-listening job per WorkId, guarded by lock.
     */
    val jobs = HashMap<WorkId, CompletableJob>()
    var started = false

    companion object {
        init {
            TaskMetaLookup.tag("GreedyScheduler")
        }
    }

    init {
        val runnableScheduler = configuration.runnableScheduler

        this.delayedWorkHandler = DelayedWorkRunner(this, runnableScheduler, configuration.clock)
        this.timer = WorkTimer(runnableScheduler, launcher)
        this.constraintsTracker = ChannelCloser(trackerFactory)
    }

    override fun cancel(workSpecId: String) {
        if (allowed == null) {
            allowed = ProcessUtils.isAllowed(context, configuration)
        }
        if (allowed != true) {
            TaskMetaLookup.get()
            return
        }
        if (!started) {
            processor.addExecutionListener(this)
            started = true
        }
        TaskMetaLookup.get()
        // Remove a delayed work timer
        val delayedTracker = delayedWorkHandler
        if (delayedTracker != null) {
            val runnable = delayedTracker.runnables.remove(workSpecId) as Runnable?
            if (runnable != null) {
                (delayedTracker.runnableScheduler.handler as Handler).removeCallbacks(runnable)
            }
        }
        // All tokens under this spec id are stopped, each with its timeout removed first.
        val removeAll = taskMetaState.removeAll(workSpecId)
        for (token in removeAll) {
            timer.stopTimer(token)
            launcher.stopWork(token, -512)
        }
    }

    override fun onExecutionCompleted(id: WorkId, needsReschedule: Boolean) {
        // The backoff state is kept when the work needs a reschedule, so later delays still count
        // attempts from when tracking began.
        val remove = taskMetaState.remove(id)
        if (remove != null) {
            timer.stopTimer(remove)
        }
        cancelWorkJob(id)
        if (!needsReschedule) {
            synchronized(lock) {
                backoffStates.remove(id)
            }
        }
    }

    override fun isConstrained(): Boolean {
        return false
    }

    override fun onConstraintsChanged(spec: WorkSpec, state: ConstraintState) {
        val id = WorkIdMapper.fromSpec(spec)
        val constraintsMet = state is ConstraintsMet
        val limiter = timer
        val tokens = taskMetaState
        if (constraintsMet) {
            // This guard stops a repeated met callback from starting the same work twice.
            if (!tokens.contains(id)) {
                TaskMetaLookup.get()
                id.toString()
                val take = tokens.take(id)
                limiter.startTimer(take)
                (launcher.taskExecutor as DefaultTaskExecutor).execute(
                    StartWorkTask(launcher.processor as Processor, take, null)
                )
                return
            }
            return
        }
        TaskMetaLookup.get()
        id.toString()
        val remove = tokens.remove(id)
        if (remove != null) {
            limiter.stopTimer(remove)
            // Any state that is not ConstraintsMet is cast to ConstraintsNotMet; another
            // ConstraintState subtype would throw ClassCastException.
            val stopReason = (state as ConstraintsNotMet).reason
            launcher.stopWork(remove, stopReason)
        }
    }

    override fun schedule(vararg specs: WorkSpec) {
        if (allowed == null) {
            allowed = ProcessUtils.isAllowed(context, configuration)
        }
        if (allowed != true) {
            TaskMetaLookup.get()
            return
        }
        if (!started) {
            processor.addExecutionListener(this)
            started = true
        }
        val constrainedWork = HashSet<WorkSpec>()
        val constrainedWorkIds = HashSet<String>()
        for (workSpec in specs) {
            val token = WorkIdMapper.fromSpec(workSpec)
            // Specs that already hold a token are skipped entirely.
            if (!taskMetaState.contains(token)) {
                val nextRunTime = calculateNextRunTime(workSpec)
                // The later of the spec's own run time and the backoff time wins. For example, a
                // run time of 1000 and a backoff of 31000 gives 31000.
                val time = Math.max(workSpec.calculateRunTime(), nextRunTime)
                val currentTimeMillis = System.currentTimeMillis()
                // calculateNextRunTime has already run above, so a backoff entry is created even
                // for specs skipped here.
                if (workSpec.state != State.ENQUEUED) {
                    continue
                }
                if (currentTimeMillis < time) {
                    // Replace any pending delayed run of this work with a new one
                    val delayedTracker = delayedWorkHandler
                    if (delayedTracker != null) {
                        val runnableScheduler = delayedTracker.runnableScheduler
                        val runnables = delayedTracker.runnables
                        // Any earlier delayed run of the same spec id is unposted first, so only
                        // the newest delay fires.
                        val previous = runnables.remove(workSpec.id) as Runnable?
                        if (previous != null) {
                            (runnableScheduler.handler as Handler).removeCallbacks(previous)
                        }
                        val runnable = TaskRunnable(4, delayedTracker, workSpec, false)
                        runnables[workSpec.id] = runnable
                        // The delay is taken from a fresh clock reading, not the currentTimeMillis
                        // read above.
                        val delay = time - System.currentTimeMillis()
                        (runnableScheduler.handler as Handler).postDelayed(runnable, delay)
                    }
                } else if (workSpec.hasConstraints()) {
                    val constraints = workSpec.constraints
                    // Specs that require idle, or that have URI triggers on API 24 and above, are
                    // only logged here and are not started or listened to.
                    if (constraints.requiresIdle) {
                        TaskMetaLookup.get()
                        workSpec.toString()
                    } else if (Build.VERSION.SDK_INT >= 24 && constraints.hasUriTriggers()) {
                        TaskMetaLookup.get()
                        workSpec.toString()
                    } else {
                        constrainedWork.add(workSpec)
                        constrainedWorkIds.add(workSpec.id)
                    }
                } else if (!taskMetaState.contains(WorkIdMapper.fromSpec(workSpec))) {
                    TaskMetaLookup.get()
                    val workGenerationalId = taskMetaState.take(WorkIdMapper.fromSpec(workSpec))
                    timer.startTimer(workGenerationalId)
                    (launcher.taskExecutor as DefaultTaskExecutor).execute(
                        StartWorkTask(launcher.processor as Processor, workGenerationalId, null)
                    )
                }
            }
        }
        synchronized(lock) {
            if (constrainedWork.isNotEmpty()) {
                TextUtils.join(",", constrainedWorkIds)
                TaskMetaLookup.get()
                for (spec in constrainedWork) {
                    val token = WorkIdMapper.fromSpec(spec)
                    // jobs holds at most one listener per WorkId, so scheduling the same spec
                    // again does not add another listener.
                    if (!jobs.containsKey(token)) {
                        val job = ConstraintsListening.listen(
                            constraintsTracker,
                            spec,
                            (taskExecutor as DefaultTaskExecutor).backgroundExecutor,
                            this
                        )
                        jobs[token] = job
                    }
                }
            }
        }
    }

    fun cancelWorkJob(id: WorkId) {
        // The job is removed under the lock but cancelled outside it.
        val job = synchronized(lock) {
            jobs.remove(id)
        }
        if (job != null) {
            TaskMetaLookup.get()
            id.toString()
            job.cancel(null)
        }
    }

    /**
     * Worked example: first seen with runAttemptCount 2 at time T, the stored state is (2, T). At
     * count 9, the excess is 9 - 2 - 5 = 2, giving T + 60000. At any count up to 7, the result
     * stays T.
     */
    fun calculateNextRunTime(workSpec: WorkSpec): Long {
        return synchronized(lock) {
            val fromSpec = WorkIdMapper.fromSpec(workSpec)
            var backoffState = backoffStates[fromSpec]
            if (backoffState == null) {
                val attemptCount = workSpec.runAttemptCount
                val currentTimeMillis = System.currentTimeMillis()
                backoffState = BackoffState(attemptCount, currentTimeMillis)
                backoffStates[fromSpec] = backoffState
            }
            // 30 seconds per attempt beyond the first five since tracking began
            val nextRunTime = backoffState.timestamp + 30000L * Math.max(workSpec.runAttemptCount - backoffState.runAttemptCount - 5, 0)
            nextRunTime
        }
    }
}
