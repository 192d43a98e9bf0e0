// Library part of KbSelectCoroutine.kt (compose foundation press-delay and timestamp internals), split from its app part
// loadKbSelection: library code, no job runs through it.
package app.coroutines2

import android.view.ViewGroup
import android.view.ViewParent
import app.checks.Checks
import app.collection.NodeVector
import app.keys.PressKeys
import app.layout.DelegatingChainNode
import app.layout.KeyedModifierNode
import app.layout.NodeChains
import app.layout.OwnerLookup
import app.layout.TreeNode
import app.modifier.ChainNode
import app.press.AncestorVisitor
import app.press.PressDelays
import app.press.PressInteractionNode
import app.timing.TimeStamp
import app.timing.TimeStampReset
import app.timing.TimeStampSink
import app.json.serializers.ElementListSerializer
import app.json.serializers.LongValueSerializer
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.WordSet
import compose.ObservableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 若已有时间戳则先发出重置并清空，然后发出新的时间戳并保存到 [state]。
 */
suspend fun setTimeStamp(state: ObservableState<TimeStamp?>, startTime: Long, sink: TimeStampSink? = null) {
    // The previous stamp is read first so that a reset for it can be emitted before the new stamp.
    // With a null sink nothing is emitted, but the state is still updated.
    val old = state.value
    if (old != null) {
        sink?.invoke(TimeStampReset(old))
        // Listeners of the state see the old stamp, then null, then the new one, never a direct
        // swap.
        state.value = null
    }

    val new = TimeStamp(startTime)
    // The new stamp goes to the sink before it is stored in the state.
    sink?.invoke(new)
    state.value = new
}

/**
 * 若节点位于可滚动容器中（或父 View 要求延迟按压状态），先等待按压延迟，
 * 然后发出新的时间戳并记录到 [PressInteractionNode.pressedAt]。
 */
suspend fun PressInteractionNode.updateAfterPressDelay(
    startTime: Long,
    sink: TimeStampSink
) {
    // 访问器在遇到匹配的祖先节点时设置该标记
    val found = Ref.BooleanRef()
    // Sets found and decides whether the walk goes on. Returning false from it ends the whole
    // ancestor walk at once.
    val visitor = AncestorVisitor(found)

    // The check only reports; the walk below then starts from node.parent regardless.
    if (!node.isAttached) {
        Checks.reportIllegalState("visitAncestors called on an unattached node")
    }

    // 遍历所有祖先节点，并传入访问器进行处理
    var current: ChainNode? = node.parent
    // The outer loop climbs tree nodes. The inner loops walk each node's modifier chain upward
    // through parent links, starting just above this node.
    var treeNode: TreeNode? = NodeChains.requireTreeNode(this)
    visit@ while (treeNode != null) {
        // A tree node whose head's aggregate kind set lacks the bit holds no node with it, so its
        // whole chain is skipped.
        if ((treeNode.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
            while (current != null) {
                if ((current.kindSet and 0x40000) != 0) {
                    var entry: ChainNode? = current
                    // The stack is created only when a delegating node has two or more marked
                    // delegates.
                    var stack: NodeVector? = null
                    while (entry != null) {
                        if (entry is KeyedModifierNode) {
                            // Only keyed nodes whose traverse key equals the container key reach
                            // the visitor.
                            if (PressKeys.containerKey == entry.traverseKey && !visitor(entry)) {
                                break@visit
                            }
                        } else if ((entry.kindSet and 0x40000) != 0 && entry is DelegatingChainNode) {
                            // 展开委托链中带有该类型标记的节点
                            var child = entry.delegate
                            // Marked delegates are counted as they are met. For delegates A
                            // marked, B unmarked, C marked: A becomes entry at count 1; at C the
                            // count is 2, so A and then C are pushed and entry is cleared.
                            var count = 0
                            while (child != null) {
                                if ((child.kindSet and 0x40000) != 0) {
                                    count++
                                    if (count == 1) {
                                        entry = child
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(arrayOfNulls<ChainNode>(16))
                                        }
                                        if (entry != null) {
                                            stack.add(entry)
                                            entry = null
                                        }
                                        stack.add(child)
                                    }
                                }
                                child = child.child
                            }
                            // With exactly one marked delegate, that delegate is examined next as
                            // entry, without using the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        // Takes the next pushed node; the inner walk of this chain node ends when
                        // entry becomes null.
                        entry = NodeChains.pop(stack)
                    }
                }
                current = current.parent
            }
        }
        treeNode = treeNode.parent
        // The walk resumes from the tail of the parent tree node's chain.
        current = treeNode?.nodes?.tail
    }

    var shouldDelay = false
    // The view parents are checked only when no matching ancestor node was found. The loop stops
    // at the first parent that is not a ViewGroup.
    if (!found.element) {
        // 向上查找是否有父 View 要求延迟子 View 的按压状态
        var parent: ViewParent? = OwnerLookup.requireView(this).parent
        var delayedByParent = false
        while (parent is ViewGroup) {
            if (parent.shouldDelayChildPressedState()) {
                delayedByParent = true
                break
            }
            parent = parent.parent
        }
        if (delayedByParent) {
            shouldDelay = true
        }
    } else {
        shouldDelay = true
    }

    // The press delay applies if a matching container was found or any enclosing ViewGroup delays
    // child pressed state. If the coroutine is cancelled during the delay, no stamp is emitted.
    if (shouldDelay) delay(PressDelays.pressDelay) // 按压延迟
    // Unlike setTimeStamp, no reset is emitted for an earlier pressedAt; the new stamp goes to the
    // sink and then replaces it.
    with(TimeStamp(startTime)) {
        sink(this)
        pressedAt = this
    }
}
