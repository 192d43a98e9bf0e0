package app.ui.screens

import app.coroutines.TaskCoroutine
import I.JobSlot
import java.util.concurrent.Callable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** CoroutineLambda's library kinds (4: a job slot's cancel-and-replace; else: Room's Callable run on a continuation), split from its app kinds. */
@Suppress("UNCHECKED_CAST")
class CoroutineLambdaLib(
    val kind: Int,
    val _context: Any?,
    val completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            4 -> {
                // Cancel-and-replace: take the previous job out of the slot, then try to store the new one
                val job = scope.launch(block = TaskCoroutine(
                    (completion as JobSlot).job.getAndSet(null) as Job?, completion, null, 16)
                )

                // Retries only while the slot is still empty; once another job occupies it, the
                // new job is not stored and false is returned.
                while (!completion.job.compareAndSet(null, job)) {
                    if (completion.job.get() != null) {
                        return false
                    }
                }
                return true
            }

            else -> {
                // Runs the Callable and resumes the continuation once, with its result or with any
                // Throwable it throws.
                val cont = completion as CancellableContinuation<Any?>
                try {
                    val result = (_context as Callable<Any?>).call()
                    cont.resumeWith(Result.success(result))
                } catch (e: Throwable) {
                    cont.resumeWith(Result.failure(e))
                }
                Unit
            }
        }
    }
}
