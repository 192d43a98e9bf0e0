/*
 * Applies one of four slot-table edits chosen by opType, taking its arguments from the value
 * stack. The edits are: inserting a freshly created node, inserting a stored node top-down after
 * calling up() on the applier, or replacing a slot value either at an anchored group or at the
 * current group. Both replacement paths push a new ForgottenRecord onto the remember manager. They
 * then hand a replaced ForgottenRecord to it or release a replaced ReleasableState. The companion
 * instances fix how many ints and objects each path reads.
 */
package R

import runtime.Anchor
import runtime.Applier
import runtime.ForgottenRecord
import runtime.MatrixTarget
import runtime.ReleasableState
import stack.ValueStack
import tracking.ChangeList

/**
 * Node insertion and slot value replacement; [opType] selects which one runs.
 */
class NodeUpdate(
    ints: Int,
    objects: Int,
    @JvmField val opType: Int
) : Operation(ints, objects) {
    override fun ValueStack.apply(applier: Applier<*>, slots: MatrixTarget, rememberManager: ChangeList) {
        when (opType) {
            0 -> {
                // The factory in object 0 is invoked here, so the node is created only when this
                // operation runs.
                val node = (getObject(0) as () -> Any?).invoke()
                val anchor = getObject(1) as Anchor
                val index = getInt(0)
                @Suppress("UNCHECKED_CAST")
                val applierT = applier as Applier<Any?>

                // The new node is stored in the slot table at the anchored group before the
                // applier is given it.
                val nodeIndex = slots.anchorIndex(anchor)
                slots.updateNode(nodeIndex, node)

                applierT.insertBottomUp(index, node)
                applierT.remove(node)
            }

            1 -> {
                val anchor = getObject(0) as Anchor
                val index = getInt(0)
                applier.up()
                @Suppress("UNCHECKED_CAST")
                val applierT = applier as Applier<Any?>
                val nodeIndex = slots.anchorIndex(anchor)
                applierT.insertTopDown(index, slots.node(nodeIndex))
            }

            2 -> {
                val value = getObject(0)
                val anchor = getObject(1) as Anchor
                val accessorIndex = getInt(0)
                if (value is ForgottenRecord) {
                    rememberManager.remembering.pushOp(value)
                }
                val nodeIndex = slots.anchorIndex(anchor)
                val address = slots.slotAddress(slots.slotIndex(nodeIndex, accessorIndex))
                val previous = slots.slots[address]
                slots.slots[address] = value
                if (previous is ForgottenRecord) {
                    // This order is counted from the end of the slots. For example, 40 slots and a
                    // slot index of 12 give 28.
                    val endRelativeOrder = slots.slotCount() - slots.slotIndex(nodeIndex, accessorIndex)
                    val previousAnchor = previous.anchor
                    val priorityGroup: Int
                    val endRelativeAfter: Int
                    // If the old record has no anchor, or an invalid one, both the priority group
                    // and its end-relative slot start are passed as -1.
                    if (previousAnchor != null && previousAnchor.isValid()) {
                        priorityGroup = slots.anchorIndex(previousAnchor)
                        endRelativeAfter = slots.slotCount() - slots.slotStart(priorityGroup)
                    } else {
                        priorityGroup = -1
                        endRelativeAfter = -1
                    }
                    rememberManager.forgetting(endRelativeOrder, priorityGroup, endRelativeAfter, previous)
                } else if (previous is ReleasableState) {
                    previous.release()
                }
            }

            else -> {
                val value = getObject(0)
                val dataIndex = getInt(0)
                if (value is ForgottenRecord) {
                    rememberManager.remembering.pushOp(value)
                }
                // This is the same replacement as opType 2, but addressed from the current group,
                // and no priority group is passed.
                val address = slots.slotAddress(slots.slotIndex(slots.currentGroup, dataIndex))
                val previous = slots.slots[address]
                slots.slots[address] = value
                if (previous is ForgottenRecord) {
                    rememberManager.forgetting(
                        slots.slotCount() - slots.slotIndex(slots.currentGroup, dataIndex),
                        -1,
                        -1,
                        previous
                    )
                } else if (previous is ReleasableState) {
                    previous.release()
                }
            }
        }
    }

    companion object {
        @JvmField
        val INSERT_NODE = NodeUpdate(1, 2, 0)

        @JvmField
        val POST_INSERT_NODE = NodeUpdate(1, 1, 1)

        @JvmField
        val UPDATE_ANCHORED_VALUE = NodeUpdate(1, 2, 2)

        @JvmField
        val UPDATE_VALUE = NodeUpdate(1, 1, 3)
    }
}
