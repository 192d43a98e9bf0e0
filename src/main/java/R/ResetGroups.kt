/*
 * Moves the applier back to group 0 through AudioPlayer.moveApplierTo and then resets the slot
 * cursor. The move happens first, so it works from the positions before the reset.
 */
package R

import runtime.Applier
import runtime.MatrixTarget
import stack.ValueStack
import app.playback.AudioPlayer
import tracking.ChangeList

object ResetGroups : Operation(0, 0, 3) {
    override fun ValueStack.apply(applier: Applier<*>, slots: MatrixTarget, rememberManager: ChangeList) {
        @Suppress("UNCHECKED_CAST")
        val target = applier as Applier<Any?>
        AudioPlayer.moveApplierTo(slots, target, 0)
        slots.reset()
    }
}
