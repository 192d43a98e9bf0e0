/*
 * Packs many small no-argument actions into one function class. caseId picks a branch, and
 * captured holds the single object that branch casts and works on. Each branch either returns a
 * value built from that object, such as an input connection, a database helper, a layer cache or a
 * serial descriptor, or performs a side effect and returns Unit. The two secondary constructors
 * fix caseId for layer and plain-function captures; for every other case the caller passes caseId
 * directly and must pair it with a captured value of the matching type.
 */
package app.lambdas

import android.database.sqlite.SQLiteOpenHelper
import android.view.inputmethod.BaseInputConnection
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelProvider
import builders.DescriptorBuilders
import descriptors.ContextualDescriptor
import descriptors.PolyKind
import draw.CacheNode
import draw.LayerCache
import effects.ActionNode
import effects.CallbackNode
import effects.EffectConfig
import effects.EffectImpl
import effects.EffectLocals
import effects.EffectNode
import geometry.PackedSize
import graphics.LayerHandle
import graphics.LayerImpl
import holders.TaggedHolder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass
import lambdas.ElementsLambda
import layout.SlotEntry
import layout.SubcomposeHost
import motion.Frame
import motion.FrameSource
import node.LayoutTreeNode
import node.LocalConsumers
import node.NodeOwners
import owners.StoreOwner
import paging.PageTracker
import painting.SizedLayerSource
import platform.ComposeHostView
import popup.PopupWindowLayout
import registry.Registry
import runtime.RuntimeHelpers
import saveable.SaveableHolder
import scopes.ContextTools
import serializers.PolymorphicTarget
import snapshots.ScopeMap
import snapshots.StateObserver
import sqlite.DatabaseRef
import sqlite.OpenHelper
import sqlite.OpenHelperHost
import targets.NodeTarget
import values.StateBox
import values.ValueNode
import vectors.VectorList

/**
 * caseId and captured are fixed at construction, so one instance always runs the same branch on
 * the same object.
 */
class DispatchLambda(
    @JvmField val caseId: Int,
    @JvmField val captured: Any?,
) : () -> Any? {

    /**
     * The size argument is dropped; only the layer is kept, under case 1.
     */
    constructor(layer: LayerHandle, @Suppress("UNUSED_PARAMETER") size: Long) : this(1, layer)

    /**
     * Case 15 runs this function and discards its result.
     */
    constructor(function: () -> Any?) : this(15, function)

    /**
     * A captured value of the wrong type for its caseId fails its cast with ClassCastException.
     * Any id outside 0 to 21, including negative ones, reaches the polymorphic descriptor branch.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val host = captured as TextInputHost
                // Passing false requests a connection that is not a full editor.
                return BaseInputConnection(host.view, false)
            }
            1 -> {
                val variables = captured as LayerImpl
                return variables.target
            }
            2 -> {
                val migration = captured as OpenHelperHost
                val configuration: SQLiteOpenHelper
                val databaseName = migration.name
                // Only a named database with useNoBackupDirectory set is relocated, to an absolute
                // path under noBackupFilesDir. Otherwise the name is passed unchanged, including
                // when it is null.
                if (databaseName != null && migration.useNoBackupDirectory) {
                    val destinationFile = File(migration.context.noBackupFilesDir, databaseName)
                    configuration = OpenHelper(
                        migration.context,
                        destinationFile.absolutePath,
                        DatabaseRef(),
                        migration.callback,
                        migration.allowDataLossOnRecovery
                    )
                } else {
                    configuration = OpenHelper(
                        migration.context,
                        migration.name,
                        DatabaseRef(),
                        migration.callback,
                        migration.allowDataLossOnRecovery
                    )
                }
                val writeAheadLoggingEnabled = migration.writeAheadLoggingEnabled
                // Write-ahead logging is applied to the built helper after construction, using the
                // host's setting.
                configuration.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
                return configuration
            }
            3 -> {
                val transformation = captured as SizedLayerSource
                val sizeState = transformation.size
                var obj: Any? = null
                // 9205357640488583168L packs two NaN floats
                if ((sizeState.value as PackedSize).packed != 9205357640488583168L &&
                    !PackedSize.isEmpty((sizeState.value as PackedSize).packed)
                ) {
                    val coordList = transformation.layer
                    val size = (sizeState.value as PackedSize).packed
                    obj = coordList.target
                }
                return obj
            }
            4 -> {
                val initialValue = captured as SaveableHolder
                val moveman = initialValue.saver
                // A null value throws IllegalArgumentException instead of being saved.
                return moveman.save(initialValue, initialValue.value ?: throw IllegalArgumentException("Value should be initialized"))
            }
            5 -> {
                do {
                    val observer = captured as StateObserver
                    // The flag is tested and set under the lock. A call that finds a send already
                    // running therefore skips the work and goes straight to the drain check below.
                    synchronized(observer.lock) {
                        if (!observer.sending) {
                            observer.sending = true
                            try {
                                val scopeMaps = observer.scopeMaps
                                val content = scopeMaps.content
                                val size = scopeMaps.size
                                for (i in 0 until size) {
                                    val scopeMap = content[i] as ScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val onChanged = scopeMap.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    val lastIndex = metadata.size - 2
                                    // Metadata words hold eight slots each; a byte below 0x80 marks a used slot
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                // Every word before the last walks all eight slots.
                                                // For the last word, (0).inv().ushr(31) is 1, so it
                                                // walks seven slots, and the loop then breaks.
                                                val slotCount = 8 - (group - lastIndex).inv().ushr(31)
                                                for (slot in 0 until slotCount) {
                                                    if ((word and 0xffL) < 128L) {
                                                        // The element index is the word number times eight
                                                        // plus the slot; for example, word 2, slot 5 gives
                                                        // 21.
                                                        onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Each set is cleared after its callbacks run, so the next
                                    // pass starts from an empty set.
                                    invalidated.clear()
                                }
                            } finally {
                                // Reset in finally, so a throwing callback does not leave sending
                                // stuck at true.
                                observer.sending = false
                            }
                        }
                    }
                } while (StateObserver.drainChanges(captured as StateObserver))
                Unit
            }
            6 -> {
                val setDataSetObserver = captured as PopupWindowLayout
                val observability = PopupWindowLayout.parentCoordinatesOf(setDataSetObserver)
                // True only when the parent coordinates exist and are attached and the popup
                // content size is non-null.
                return (if (observability != null && observability.isAttached()) observability else null) != null &&
                    setDataSetObserver.popupContentSize != null
            }
            7 -> {
                val it = captured as Registry
                return TaggedHolder(1, it)
            }
            8 -> {
                val initEase = captured as CacheNode
                var cache = initEase.layerCache
                // The cache is created once and kept on the node for later calls.
                if (cache == null) {
                    cache = LayerCache()
                    initEase.layerCache = cache
                }
                // A cache without a graphics context is reset and given the one from the node's
                // owner. That owner must be a ComposeHostView, or the cast fails.
                if (cache.graphicsContext == null) {
                    val graphicsContext = (NodeOwners.requireOwner(initEase) as ComposeHostView).graphicsContext
                    cache.reset()
                    cache.graphicsContext = graphicsContext
                }
                return cache
            }
            9 -> {
                val lookahead = captured as NodeTarget
                // Refreshes the captured target and returns Unit, so this case serves purely as a
                // side effect.
                lookahead.refresh()
                return Unit
            }
            10 -> {
                val trackOrchestrator = captured as PageTracker
                val playable = trackOrchestrator.index
                val validator = trackOrchestrator.counter
                // The counter advances only when it still equals this tracker's index. For
                // example, index 3 with counter 3 gives 4, while counter 4 stays at 4.
                if (playable == validator.read()) {
                    validator.write(validator.read() + 1)
                }
                return Unit
            }
            11 -> {
                val kr = captured as CoroutineScope
                // The result is derived from the scope's coroutine context alone.
                return ContextTools.fromContext(kr.coroutineContext)
            }
            12 -> {
                val keyVector = captured as ActionNode
                // Runs the action and always returns true.
                keyVector.onAction.invoke()
                return true
            }
            13 -> {
                val remMap = captured as CallbackNode
                return RuntimeHelpers.wrap(remMap.handler)
            }
            14 -> {
                val extendedLazyCache = captured as EffectNode
                val cache = LocalConsumers.currentValueOf(extendedLazyCache, EffectLocals.config) as EffectConfig?
                extendedLazyCache.configuration = cache
                // A null config clears both the stored configuration and the effect. Otherwise a
                // new EffectImpl is built from the config's context, density, tint and padding.
                val conn = cache?.let { EffectImpl(it.context, it.density, it.tint, it.padding) }
                extendedLazyCache.effect = conn
                return Unit
            }
            15 -> {
                val receiver = captured as () -> Any?
                receiver.invoke()
                return Unit
            }
            16 -> {
                val chanelWrapMapping = captured as Channel<*>
                // tryReceive does not suspend, so an empty or closed channel yields null.
                return chanelWrapMapping.tryReceive().getOrNull() as Frame?
            }
            17 -> {
                val selfTimeGroup2 = captured as FrameSource
                return selfTimeGroup2.latest
            }
            18 -> {
                val imageManagerViewModel = captured as StateBox
                return imageManagerViewModel.value
            }
            19 -> {
                val diskDump = captured as ValueNode
                return diskDump.compute()
            }
            20 -> {
                val viewModelOwner = captured as StoreOwner
                // The provider returns the view model already stored under this key in the owner's
                // store, creating one only when none exists yet.
                return ViewModelProvider(viewModelOwner, androidx.navigation.v_2(1))
                    .get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
            }
            21 -> {
                val requester = captured as SubcomposeHost
                val filler = requester.state()
                val ch = filler.root
                val s = (ch.childList() as VectorList).vector.size

                // Nothing is done while the root's child count still matches lastChildCount.
                if (filler.lastChildCount == s) {
                    return Unit
                }

                val observers = filler.entries
                val lsList = observers.values
                val ls = observers.metadata
                val varEnd = ls.size - 2
                if (varEnd >= 0) {
                    var idx = 0
                    while (true) {
                        var mask = ls[idx]
                        // This is the same word-by-word scan as in case 5, here flagging every
                        // live entry for forced recomposition.
                        if (((mask.inv() shl 7) and mask and -9187201950435737472L) != -9187201950435737472L) {
                            val walkEnd = 8 - (idx - varEnd).inv().ushr(31)
                            for (bit in 0 until walkEnd) {
                                if ((mask and 0xffL) < 128L) {
                                    val offset = (idx shl 3) + bit
                                    val listener = lsList[offset] as SlotEntry
                                    listener.forceRecompose = true
                                }
                                mask = mask shr 8
                            }
                            if (walkEnd != 8) {
                                break
                            }
                        }
                        if (idx == varEnd) {
                            break
                        }
                        idx++
                    }
                }

                // A remeasure is requested only for a root that is not detached.
                if (!ch.isDetached()) {
                    LayoutTreeNode.requestRemeasure(ch, false, 7)
                }

                return Unit
            }
            else -> {
                val kind = PolyKind.open
                val elements = emptyArray<SerialDescriptor>()
                val target = captured as PolymorphicTarget
                // Builds an open polymorphic descriptor with no elements, filled in by an
                // ElementsLambda over the target. It is then wrapped as a contextual descriptor
                // for the target's base class.
                val descriptor = DescriptorBuilders.build(
                    "kotlinx.serialization.Polymorphic",
                    kind,
                    elements,
                    ElementsLambda(26, target)
                )
                val baseClass: KClass<*> = target.baseClass
                return ContextualDescriptor(descriptor, baseClass)
            }
        }
    }
}
