package app.coroutines2

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive
import t.Dispatcher
import t.FetchHelper
import v0.CacheEntry
import v0.KeyUtil
import v0.PendingRequest
import v0.Priority

/**
 * Suspend lambdas that run on a restricted [PendingRequest] scope, plus a sequence builder.
 */
object SuspendBlock {

    fun verifyEntries(store: ProgressStore): suspend PendingRequest.() -> Unit = {
        val entry: CacheEntry = FetchHelper.fetch(this)
        val entryUpdatedAt = entry.updatedAt
        store.start()

        // Keep waiting while an entry with the same key is still marked stale.
        while (true) {
            // Re-read each pass; finish runs only when no stale item has a key for which
            // KeyUtil.isSubset(it.key, entry.key) holds.
            val items = kotlin.collections.a_2.c(this).items
            if (items.any { KeyUtil.isSubset(it.key, entry.key) && it.stale }) {
                Dispatcher.await(this, Priority.Final)
                continue
            }
            store.finish()
            break
        }
    }

    fun retryWhileActive(
        coroutineScope: CoroutineContext,
        block: suspend PendingRequest.() -> Unit
    ): suspend PendingRequest.() -> Unit = {
        while (coroutineScope.isActive) {
            try {
                block()
                Dispatcher.await(this, Priority.Final)
            } catch (e: CancellationException) {
                // Rethrow only once the surrounding context itself is no longer active.
                if (!coroutineScope.isActive) {
                    throw e
                }
                // Cancellation while the context stays active is swallowed; wait at
                // Priority.Final, then run block again.
                Dispatcher.await(this, Priority.Final)
            }
        }
    }

    fun generateValues(next: R0.ValueProducer): Sequence<Any> = sequence {
        // Yields values until the producer returns null.
        while (true) {
            // Null ends the sequence and is never yielded; the producer runs only as values are
            // pulled.
            val value = next.invoke() ?: break
            yield(value)
        }
    }
}
