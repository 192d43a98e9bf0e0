/*
 * Advances the slot cursor to an anchored destination group and reports, through an IntRef, a
 * count gathered along the way. It first counts from just after the nearest enclosing node group
 * up to the current group. It then walks forward to the destination, entering the groups that
 * contain it and skipping the rest. Finally it stores the count in the IntRef taken from object 0.
 */
package R

import runtime.Anchor
import runtime.Applier
import runtime.Failures
import runtime.MatrixTarget
import stack.ValueStack
import app.playback.AudioPlayer
import tracking.ChangeList
import tracking.IntRef

object MoveChildren : Operation(0, 2, 1) {
    override fun ValueStack.apply(applier: Applier<*>, slots: MatrixTarget, rememberManager: ChangeList) {
        val nodeCountOut = getObject(0) as IntRef
        val moveTo = getObject(1) as Anchor
        @Suppress("UNCHECKED_CAST")
        val target = applier as Applier<Any?>
        val destination = slots.anchorIndex(moveTo)
        // The destination must lie strictly after the current group, because both walks below only
        // advance.
        if (slots.currentGroup >= destination) {
            Failures.raise("Check failed")
        }

        AudioPlayer.moveApplierTo(slots, target, destination)

        // Count the nodes between the nearest node parent and the current group
        val start = slots.currentGroup
        var parent = slots.parent
        // Climbs past non-node groups. When no enclosing node group exists, parent ends at -1, so
        // counting starts at group 0.
        while (parent >= 0 && !slots.isNode(parent)) {
            parent = slots.parentOf(parent, slots.groups)
        }
        var current = parent + 1

        var count = 0
        while (current < start) {
            if (slots.groupContains(start, current)) {
                // Passing into a node group on the way down to the current group restarts the
                // count from zero.
                if (slots.isNode(current)) count = 0
                current++
            } else {
                count += if (slots.isNode(current)) 1 else slots.groups[slots.address(current) * 5 + 1] and 0x3ffffff
                current += slots.groupSize(current)
            }
        }

        // Walk forward to the destination, entering the groups that contain it
        while (slots.currentGroup < destination) {
            if (slots.groupContains(destination, slots.currentGroup)) {
                val group = slots.currentGroup
                if (group < slots.currentGroupEnd &&
                    (slots.groups[slots.address(group) * 5 + 1] and 0x40000000) != 0
                ) {
                    // A flagged group that lies inside the current group's range has its node
                    // removed from the applier, and the count restarts.
                    target.remove(slots.node(slots.currentGroup))
                    count = 0
                }
                slots.startGroup()
            } else {
                count += slots.skipGroup()
            }
        }

        if (slots.currentGroup != destination) {
            Failures.raise("Check failed")
        }
        nodeCountOut.element = count
    }
}
