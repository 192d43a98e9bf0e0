/*
 * Removes from the applier every node in the array held as object 0, one call per node in array
 * order. An empty array does nothing.
 */
package R

import runtime.Applier
import runtime.MatrixTarget
import stack.ValueStack
import tracking.ChangeList

object RemoveChildren : Operation(0, 1, 1) {
    override fun ValueStack.apply(applier: Applier<*>, slots: MatrixTarget, rememberManager: ChangeList) {
        @Suppress("UNCHECKED_CAST")
        val target = applier as Applier<Any?>
        @Suppress("UNCHECKED_CAST")
        val nodes = getObject(0) as Array<Any?>
        for (node in nodes) {
            target.remove(node)
        }
    }
}
