/*
 * Small helpers called from compiled Compose and layout code. They cover composer change tracking
 * and group starts, closing resources, null checks on parameters, looking up a modifier local
 * through ancestor nodes, measuring intrinsics through a layout modifier, creating layers with a
 * reference-based pool, and building strings. The helpers keep no state of their own and work on
 * their arguments. createLayer is the exception: it also reads and updates the view's layer cache
 * and container. Most callers pass a Composer, and the order of calls on it must be the same in
 * every composition.
 */
package app.compose

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import androidx.navigation.l_2
import androidx.navigation.u_2
import checks.Preconditions
import collection.MutableVector
import common.ValueHolder
import compose.Composer
import compose.ComposerUtils
import compose.ScopeUpdateScope
import compose.SkippableUpdater
import entity.Record
import lambda.ComposableLambda
import layout.DirectionalMeasureScope
import layout.IntrinsicMeasurable
import layout.IntrinsicMeasureScope
import local.LocalStoreOwner
import modifier.ModifierNode
import modifierlocal.ModifierLocal
import modifierlocal.ModifierLocalModifierNode
import node.DefaultIntrinsicMeasurable
import node.DelegatableNodes
import node.DelegatingNode
import node.IntrinsicMinMax
import node.IntrinsicWidthHeight
import node.LayoutModifierNode
import node.LayoutNode
import node.OwnedLayer
import node.Owner
import node.ParentLayerInvalidator
import owner.StoreOwner
import platform.AndroidComposeView
import platform.DrawChildContainer
import platform.GraphicsLayerOwnerLayer
import platform.RenderNodeLayer
import platform.ViewLayer
import platform.ViewLayerContainer
import platform.ViewLayerSupport
import support.Reporter
import support.Validation
import unit.ConstraintsFactory
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.HashMap
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

/**
 * Change tracking on the composer is positional, so these three values must be recorded in the
 * same order on every composition.
 */
fun changed3(composer: Composer, first: Boolean, second: Boolean, third: Boolean) {
    composer.changed(first)
    composer.changed(second)
    composer.changed(third)
}

/**
 * Same as changed3, with four values in a fixed order.
 */
fun changed4(composer: Composer, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
    composer.changed(first)
    composer.changed(second)
    composer.changed(third)
    composer.changed(fourth)
}

/**
 * Close the given resource if it is [AutoCloseable],
 * [ExecutorService], or another platform-specific resource type.
 */
@Throws(Exception::class)
fun closeResource(resource: AutoCloseable?) {
    // Branches are tried from top to bottom, and the first type that matches decides the action. A
    // null resource reaches else and throws IllegalArgumentException.
    when (resource) {
        is AutoCloseable -> resource.close()
        is ExecutorService -> kotlinx.coroutines.future.a_2.o(resource)
        is TypedArray -> resource.recycle()
        is MediaMetadataRetriever -> resource.release()
        is MediaDrm -> resource.release()
        is DrmManagerClient -> resource.release()
        is ContentProviderClient -> resource.release()
        else -> throw IllegalArgumentException()
    }
}

fun checkParameters(number: Number, holder: ValueHolder?, holderName: String, entry: l_2?, entryName: String) {
    number.toInt()
    // holder and entry must not be null; otherwise checkNotNullParameter throws and reports the
    // parameter name that was passed in.
    Intrinsics.checkNotNullParameter(holder, holderName)
    Intrinsics.checkNotNullParameter(entry, entryName)
}

fun failOnNonNull(value: Any?) {
    // Returns normally only for null; any other value throws ClassCastException.
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Looks up [local] in the ancestors of [node], falling back to its default value.
 */
fun getModifierLocal(node: ModifierLocalModifierNode, local: ModifierLocal): Any? {
    val self = node as ModifierNode
    // An unattached node is reported before any walk begins.
    if (!self.node.isAttached) {
        Preconditions.throwIllegalStateException("ModifierLocal accessed from an unattached node")
    }
    if (!self.node.isAttached) {
        Preconditions.throwIllegalArgumentException("visitAncestors called on an unattached node")
    }
    // The search starts at the node's parent in its own layout node, then moves to each parent
    // layout node from its tail. The first provider found is returned, so nearer ancestors win
    // over farther ones.
    var ancestor: ModifierNode? = self.node.parent
    var layoutNode: LayoutNode? = DelegatableNodes.requireLayoutNode(node)
    while (layoutNode != null) {
        // 0x20 marks modifier-local nodes
        if ((layoutNode.nodes.head.aggregateChildKindSet and 0x20) != 0) {
            while (ancestor != null) {
                if ((ancestor.kindSet and 0x20) != 0) {
                    var current: ModifierNode? = ancestor
                    var stack: MutableVector<ModifierNode>? = null
                    while (current != null) {
                        if (current is ModifierLocalModifierNode) {
                            if (current.providedValues.contains(local)) {
                                return current.providedValues.get(local)
                            }
                        } else if ((current.kindSet and 0x20) != 0 && current is DelegatingNode) {
                            // With one matching delegate, the walk moves straight into it. With
                            // two or more, current and every matching delegate are pushed onto a
                            // stack, created when first needed with room for 16. For example,
                            // delegates A (matching), B and C (matching) push A and then C.
                            var delegate: ModifierNode? = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x20) != 0) {
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector<ModifierNode>(arrayOfNulls(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // When no single delegate continued the walk, the next node comes from the
                        // stack.
                        current = DelegatableNodes.pop(stack)
                    }
                }
                ancestor = ancestor.parent
            }
        }
        layoutNode = layoutNode.parent
        ancestor = layoutNode?.nodes?.tail
    }
    // If no ancestor provides the local, its default factory runs, and it runs again on every such
    // call.
    return local.defaultFactory.invoke()
}

/**
 * The measurable is wrapped so that it answers with its max intrinsic height. The node is measured
 * against constraints built from width, and the measured height is returned.
 */
fun maxIntrinsicHeight(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
    val intrinsic = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height, 0)
    val constraints = ConstraintsFactory.createConstraints(width, 0, 13)
    return node.measure(DirectionalMeasureScope(scope, scope.layoutDirection), intrinsic, constraints).height
}

/**
 * Mirrors maxIntrinsicHeight: the constraints are built from height, and the measured width is
 * returned.
 */
fun maxIntrinsicWidth(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
    val intrinsic = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width, 0)
    val constraints = ConstraintsFactory.createConstraints(0, height, 7)
    return node.measure(DirectionalMeasureScope(scope, scope.layoutDirection), intrinsic, constraints).width
}

/**
 * Same as maxIntrinsicHeight, but the measurable reports its min intrinsic height.
 */
fun minIntrinsicHeight(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
    val intrinsic = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height, 0)
    val constraints = ConstraintsFactory.createConstraints(width, 0, 13)
    return node.measure(DirectionalMeasureScope(scope, scope.layoutDirection), intrinsic, constraints).height
}

/**
 * Same as maxIntrinsicWidth, but the measurable reports its min intrinsic width.
 */
fun minIntrinsicWidth(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
    val intrinsic = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width, 0)
    val constraints = ConstraintsFactory.createConstraints(0, height, 7)
    return node.measure(DirectionalMeasureScope(scope, scope.layoutDirection), intrinsic, constraints).width
}

fun combineFlags(first: Int, second: Int, third: Int, fourth: Int): Int {
    // 0x80 is always set. For example, 1, 2, 4 and 8 give 0x8F.
    return first or second or third or 0x80 or fourth
}

/**
 * Creates a layer for [owner], reusing a cached one when possible.
 */
fun createLayer(
    owner: Owner,
    drawBlock: Function2<*, *, *>,
    invalidator: ParentLayerInvalidator,
    forceUseOldLayers: Boolean,
    mask: Int
): OwnedLayer {
    // When bit 8 of mask is set, forceUseOldLayers is ignored and treated as false.
    val useOldLayers = if ((mask and 8) != 0) false else forceUseOldLayers
    val view = owner as AndroidComposeView
    if (!useOldLayers) {
        val cache = view.layerCache
        var values: MutableVector<Reference<*>>
        var reference: Reference<*>?
        // drop references that were already collected
        do {
            val queue = cache.referenceQueue as ReferenceQueue<*>
            @Suppress("UNCHECKED_CAST")
            values = cache.values as MutableVector<Reference<*>>
            reference = queue.poll()
            if (reference != null) {
                values.remove(reference)
            }
        } while (reference != null)
        var pooled: Any?
        do {
            var size = values.size
            if (size == 0) {
                pooled = null
                break
            }
            size--
            pooled = values.removeAt(size).get()
        } while (pooled == null)
        // A pooled layer is rebound to the new draw block and invalidator. With no pooled layer, a
        // new GraphicsLayerOwnerLayer is built on a fresh graphics layer.
        val layer = pooled as OwnedLayer?
        if (layer != null) {
            layer.reuseLayer(drawBlock, invalidator)
            return layer
        }
        val graphicsLayer = view.graphicsContext.createGraphicsLayer()
        val graphicsContext = view.graphicsContext
        return GraphicsLayerOwnerLayer(graphicsLayer, graphicsContext, view, drawBlock, invalidator)
    }
    // On the old-layer path, RenderNodeLayer is tried first. If its constructor throws,
    // isRenderNodeCompatible becomes false, so later calls go straight to ViewLayer.
    if (view.isHardwareAccelerated && view.isRenderNodeCompatible) {
        try {
            return RenderNodeLayer(view, drawBlock, invalidator)
        } catch (e: Throwable) {
            view.isRenderNodeCompatible = false
        }
    }
    // The container is created once per view and added as its last child. Before that,
    // updateDisplayList runs on a throwaway View if hasRetrievedMethod is false.
    if (view.viewLayersContainer == null) {
        if (!ViewLayer.hasRetrievedMethod) {
            val context = view.context
            ViewLayerSupport.updateDisplayList(View(context))
        }
        val container: DrawChildContainer
        if (ViewLayer.shouldUseDispatchDraw) {
            val context = view.context
            container = DrawChildContainer(context)
        } else {
            val context = view.context
            container = ViewLayerContainer(context)
        }
        view.viewLayersContainer = container
        view.addView(container, -1)
    }
    val container = view.viewLayersContainer
    return ViewLayer(view, container!!, drawBlock, invalidator)
}

fun isGroupTag(tag: Int, allowStartGroup: Boolean): Boolean {
    // The low three bits of the tag are taken. For example, tag 12 gives 4, which is always
    // accepted; tag 11 gives 3, which is accepted only when allowStartGroup is true.
    val wireType = tag and 7
    return wireType == 4 || allowStartGroup && wireType == 3
}

fun addItem(scope: LazyListScope, count: Int, content: ComposableLambda) {
    // One interval of count items is added with the default key and the shared content type. scope
    // must be a LazyListContent, or the cast throws.
    val contentType = ContentTypeLambda.instance
    (scope as LazyListContent).intervals.addInterval(count, ListInterval(LazyListContent.defaultKey, contentType, content))
}

fun hashWithString(offset: Int, multiplier: Int, text: String): Int {
    // For example, "ab" hashes to 3105; with offset 1 and multiplier 31 this gives 3106*31 =
    // 96286. Int overflow wraps.
    return (text.hashCode() + offset) * multiplier
}

fun checkAndUpdateFlags(integer: Int?, destination: u_2?, destinationName: String, flags: Int): Int {
    // A null integer throws NullPointerException before destination is checked.
    integer!!
    Intrinsics.checkNotNullParameter(destination, destinationName)
    return ComposerUtils.updateChangedFlags(flags)
}

/**
 * Records two values, then closes the restart group and returns its update scope.
 */
fun changedAndEnd(composer: Composer, first: Boolean, second: Boolean): ScopeUpdateScope? {
    composer.changed(first)
    composer.changed(second)
    return composer.endRestartGroup()
}

/**
 * Starts a replaceable group that the caller must end later.
 */
fun changedAndRemembered(composer: Composer, value: Boolean, key: Int): Any? {
    composer.changed(value)
    composer.startReplaceableGroup(key)
    return composer.rememberedValue()
}

fun prefixInt(value: Int, text: String): String {
    // For example, prefixInt(3, "px") gives "3px".
    return value.toString() + text
}

fun appendStringAndChar(prefix: String, char: Char, text: String): String {
    // text goes before char, so ("a", '!', "b") gives "ab!".
    return StringBuilder(prefix).append(text).append(char).toString()
}

fun appendInt(prefix: String, value: Int): String {
    return StringBuilder(prefix).append(value).toString()
}

fun appendLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

fun appendRecord(prefix: String, record: Record?): String {
    return StringBuilder(prefix).append(record).toString()
}

/**
 * Returns the builder rather than a String, so callers can keep appending.
 */
fun builderOf5(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
}

fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> {
    return Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
}

/**
 * The restart group is opened before the replace group, so the caller ends them in reverse order.
 * The store owner is read from currentComposer.
 */
fun startGroupsAndGetOwner(composer: Composer, restartKey: Int, replaceKey: Int, currentComposer: Composer): StoreOwner? {
    composer.startRestartGroup(restartKey)
    composer.startReplaceGroup(replaceKey)
    return LocalStoreOwner.current(currentComposer)
}

fun checkFive(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    // Each of the five values goes through Validation.check, in argument order.
    Validation.check(first)
    Validation.check(second)
    Validation.check(third)
    Validation.check(fourth)
    Validation.check(fifth)
}

fun reportWithInt(value: Int, prefix: String) {
    // For example, (5, "count=") reports "count=5".
    Reporter.report(StringBuilder(prefix).append(value).toString())
}

fun putTwo(first: Int, map: HashMap<String, Int>, firstKey: String, second: Int, secondKey: String) {
    // If firstKey equals secondKey, the second value replaces the first.
    map.put(firstKey, first)
    map.put(secondKey, second)
}

/**
 * The function runs before the two values are recorded.
 */
fun invokeAndTrack(flags: Int, function: Function2<Composer, Int, Any?>, composer: Composer, first: Boolean, second: Boolean) {
    function.invoke(composer, flags)
    composer.changed(first)
    composer.changed(second)
}

fun invokeContent(composer: Composer, content: ComposableLambda, currentComposer: Composer, flags: Int?, key: Int) {
    // content runs with the composer wrapped in SkippableUpdater. The replace group opens
    // afterwards, and the caller must end it.
    content.invoke(SkippableUpdater(composer), currentComposer, flags)
    composer.startReplaceGroup(key)
}
