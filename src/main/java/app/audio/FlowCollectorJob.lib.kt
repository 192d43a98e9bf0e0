// FlowCollectorJob's library kinds, kept verbatim: 0 (animator-duration-scale flow from Settings), 2 (snapshotFlow's
// distinct re-reads), 3 (coil's ImageLoader request execution); its own kind 1 is built in FlowCollectorJob.kt.
package app.audio

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import androidx.navigation.NavHostController
import app.coroutines.ChannelSender
import app.collections.Maps
import app.compose.MutableState
import app.coroutines.ChannelCloser
import app.engine.ExecuteResult
import app.engine.ImageEngine
import app.engine.InterceptorChain
import app.compose.ChannelValueMapper
import app.loader.LoadListener
import app.loader.LoaderCore
import app.memory.CacheKey
import app.memory.MemoryStore
import app.playback.ObjectSet
import app.profile.verify.PhoneVerifyEventCollector
import app.request.LoadOptions
import app.request.LoadRequest
import app.request.LoadSuccess
import app.snapshot.ReadSnapshot
import app.snapshot.SnapshotRegistry
import app.util.BitmapConfigs
import com.example.qiantu.profile.PhoneVerifyViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds eight untyped slots, and kind picks which of four behaviours invoke runs. Each secondary
 * constructor fills the slots in its own order, so every private method must cast a slot back to
 * the type that its constructor put there.
 */
class FlowCollectorJob private constructor(
    val kind: Int,
    val context: Any?,
    val model: Any?,
    val value: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) {

    /**
     * Kind 0 puts the resolver in first, the uri in second, the observer in third, the channel in
     * fourth and the context in context.
     */
    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: ContentChangeObserver,
        channel: Channel<Any?>,
        context: Context,
    ) : this(0, context, null, null, resolver, uri, observer, channel)

    /**
     * Kind 1 puts the view model in model, the navController in value, and the four states in
     * first through fourth.
     */
    constructor(
        viewModel: PhoneVerifyViewModel,
        context: Context,
        navController: NavHostController,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
    ) : this(1, context, viewModel, navController, first, second, third, fourth)

    /**
     * Kind 2 keeps only the producer, in the context slot; every other slot is null.
     */
    constructor(producer: Function0<*>) : this(2, producer, null, null, null, null, null, null)

    /**
     * Kind 3 does not follow parameter order: chain goes to context, engine to model, data to
     * value, request to first, options to second, listener to third and cacheKey to fourth.
     */
    constructor(
        engine: ImageEngine,
        request: LoadRequest,
        data: Any?,
        options: LoadOptions,
        listener: LoadListener,
        cacheKey: CacheKey?,
        chain: InterceptorChain?,
    ) : this(3, chain, engine, data, request, options, listener, cacheKey)

    /**
     * Any kind other than 0, 1 or 2 runs executeRequest. Kinds 0 and 2 return Unit once their
     * loops end. Kind 1 is declared to return Nothing, so it never returns normally.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            observeAnimatorScale(receiver as FlowCollector<Float>)
            Unit
        }
        1 -> collectPhoneVerifyEvents()
        2 -> {
            collectDistinct(receiver as FlowCollector<Any?>)
            Unit
        }
        else -> executeRequest()
    }

    // Emits the producer's value, then re-reads it whenever an applied snapshot
    // touches one of the objects read last time, emitting only changed values
    @Suppress("UNCHECKED_CAST")
    private suspend fun collectDistinct(collector: FlowCollector<Any?>) {
        // readSet is passed to the read observer, and after each change batch it is searched for
        // objects that changed.
        val readSet = ObjectSet<Any?>()
        val readObserver = ChannelValueMapper(26, readSet)
        // The channel is unlimited, so the apply observer's sends never suspend; batches queue up
        // until the loop below drains them.
        val changes = Channel<Set<Any?>>(Channel.UNLIMITED)
        val applyObserver = ChannelSender(12, changes)
        // The apply-observer list is swapped for a new list under the registry lock rather than
        // changed in place.
        SnapshotRegistry.advanceGlobal(SnapshotRegistry.noOpAction)
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.applyObservers = SnapshotRegistry.applyObservers + applyObserver
        }
        // closer runs in the finally block below, so it runs whichever way collection ends,
        // including cancellation.
        val closer = ChannelCloser(17, applyObserver)
        try {
            // The first value is computed inside a nested snapshot with readObserver attached. The
            // previous snapshot is restored before the nested one is disposed. The result is
            // always emitted, even when it is null.
            var snapshot = SnapshotRegistry.current().takeNested(readObserver)
            val producer = context as Function0<Any?>
            var lastValue = try {
                val previous = snapshot.enter()
                try {
                    producer()
                } finally {
                    ReadSnapshot.restore(previous)
                }
            } finally {
                snapshot.dispose()
            }
            collector.emit(lastValue)
            while (true) {
                var found = false
                // receive suspends until a batch arrives. tryReceive then drains the batches
                // already queued without suspending, so a burst of applies leads to at most one
                // re-run. Once a match is found, the remaining batches are still drained but no
                // longer scanned.
                var changed: Set<Any?>? = changes.receive()
                while (changed != null) {
                    if (!found) {
                        // Walk the occupied slots of the read set's hash table
                        val elements = readSet.elements
                        // metadata holds one Long per group of eight slots, one byte per slot. The
                        // element for a slot is at group*8+index. lastIndex is the last group
                        // scanned.
                        val metadata = readSet.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            scan@ while (true) {
                                var slot = metadata[group]
                                // The group test skips groups that have no occupied slot.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // For group < lastIndex, (group-lastIndex).inv() is
                                    // non-negative, so ushr 31 gives 0 and slotCount is 8. At
                                    // group == lastIndex, 0.inv() is -1, so ushr 31 gives 1 and
                                    // slotCount is 7. The check below then ends the scan after
                                    // that group.
                                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (index in 0 until slotCount) {
                                        // A low byte below 128 marks an occupied slot. Shifting
                                        // right by 8 brings the next slot's byte down.
                                        if ((slot and 0xffL) < 128L) {
                                            if (changed.contains(elements[(group shl 3) + index])) {
                                                found = true
                                                break@scan
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    if (slotCount != 8) break
                                }
                                if (group == lastIndex) break
                                group++
                            }
                        }
                    }
                    changed = changes.tryReceive().getOrNull()
                }
                // If none of the objects read last time changed, the loop waits for the next batch
                // without re-running the producer.
                if (!found) continue
                // The set is cleared first, so the next scan matches only what this run reads.
                readSet.clear()
                snapshot = SnapshotRegistry.current().takeNested(readObserver)
                val newValue = try {
                    val previous = snapshot.enter()
                    try {
                        producer()
                    } finally {
                        ReadSnapshot.restore(previous)
                    }
                } finally {
                    snapshot.dispose()
                }
                // Only values that differ by equals are emitted. For example, if the producer
                // returns 3 and then 3 again, only one emission happens.
                if (newValue != lastValue) {
                    collector.emit(newValue)
                    lastValue = newValue
                }
            }
        } finally {
            closer.close()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun observeAnimatorScale(collector: FlowCollector<Float>) {
        val resolver = first as ContentResolver
        val observer = third as ContentChangeObserver
        // The observer is registered on the uri before the loop and unregistered in finally, so
        // cancellation also removes it.
        resolver.registerContentObserver(second as Uri, false, observer)
        try {
            for (change in fourth as Channel<Any?>) {
                // Each element received on the channel triggers a fresh read, with 1.0f when the
                // setting is absent. Nothing is emitted before the first element arrives, and the
                // loop ends when the channel is closed.
                val scale = Settings.Global.getFloat(
                    (context as Context).contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1.0f
                )
                collector.emit(scale)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }

    private suspend fun collectPhoneVerifyEvents(): Nothing {
        val viewModel = model as PhoneVerifyViewModel
        // The collector is built from the slots filled by the kind 1 constructor.
        viewModel.eventFlow.collect(
            PhoneVerifyEventCollector(
                context as Context,
                value as NavHostController,
                viewModel,
                first as MutableState<*>,
                second as MutableState<*>,
                third as MutableState<*>,
                fourth as MutableState<*>,
            )
        )
    }

    private suspend fun executeRequest(): LoadSuccess {
        val engine = model as ImageEngine
        // The fetch result drives the rest: callback registration, a memory-cache write, and the
        // LoadSuccess that is returned.
        val result = ImageEngine.execute(
            engine,
            first as LoadRequest,
            value,
            second as LoadOptions,
            third as LoadListener,
        ) as ExecuteResult

        val callbacks = engine.memoryCallbacks
        // Under the callbacks' own lock, a live loader gets the callbacks registered on its
        // context only once, because a non-null registeredContext blocks any later registration.
        // When the loader reference yields null, the callbacks are shut down.
        synchronized(callbacks) {
            val loader = callbacks.loaderRef.get() as LoaderCore?
            if (loader != null) {
                if (callbacks.registeredContext == null) {
                    val appContext = loader.context
                    callbacks.registeredContext = appContext
                    appContext.registerComponentCallbacks(callbacks)
                }
            } else {
                callbacks.shutdown()
            }
        }

        val holder = engine.loaderHolder
        val cacheKey = fourth as CacheKey?
        var cached = false
        // The memory-cache write happens only when the request's policy allows writes, a store and
        // a cache key exist, and the drawable is a BitmapDrawable. The extras record sampling and,
        // when present, the disk cache key.
        if ((first as LoadRequest).memoryPolicy.writeEnabled) {
            val store = (holder.loader as LoaderCore).memoryCacheLazy.value as MemoryStore?
            if (store != null && cacheKey != null) {
                val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    val extras = LinkedHashMap<String, Any>()
                    extras["coil#is_sampled"] = result.isSampled
                    val diskCacheKey = result.diskCacheKey
                    if (diskCacheKey != null) {
                        extras["coil#disk_cache_key"] = diskCacheKey
                    }
                    val keyExtras = Maps.toImmutable(cacheKey.extras)
                    // The key is rebuilt with an immutable copy of its extras before storing.
                    store.strongCache.put(CacheKey(cacheKey.key, keyExtras), bitmap, Maps.toImmutable(extras))
                    cached = true
                }
            }
        }

        val chain = context as InterceptorChain?
        @Suppress("UNUSED_VARIABLE")
        val configs = BitmapConfigs.supported
        // The returned memory key is the given key only when the write above happened, and null
        // otherwise. The last flag is true only when a chain exists and it reports
        // placeholderCached.
        return LoadSuccess(
            result.drawable,
            first as LoadRequest,
            result.dataSource,
            if (cached) cacheKey else null,
            result.diskCacheKey,
            result.isSampled,
            chain != null && chain.placeholderCached,
        )
    }
}
