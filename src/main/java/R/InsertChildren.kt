/*
 * Inserts a list of nodes into the applier at consecutive positions, starting at an index read
 * from an IntRef. Each node gets a top-down insertion and then a bottom-up insertion.
 */
package R

import runtime.Applier
import runtime.MatrixTarget
import stack.ValueStack
import tracking.ChangeList
import tracking.IntRef

object InsertChildren : Operation(0, 2, 1) {
    override fun ValueStack.apply(applier: Applier<*>, slots: MatrixTarget, rememberManager: ChangeList) {
        val insertIndex = (getObject(0) as IntRef).element
        @Suppress("UNCHECKED_CAST")
        val nodes = getObject(1) as List<Any?>
        @Suppress("UNCHECKED_CAST")
        val target = applier as Applier<Any?>
        for (i in 0 until nodes.size) {
            val node = nodes[i]
            // With insertIndex 3 and two nodes, the nodes land at positions 3 and 4.
            target.insertTopDown(insertIndex + i, node)
            target.insertBottomUp(insertIndex + i, node)
        }
    }
}
