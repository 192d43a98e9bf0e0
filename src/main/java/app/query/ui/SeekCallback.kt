/*
 * Player callback that either seeks within the current item or jumps to a playlist index,
 * depending on variant.
 */
package app.query.ui

import app.audio2.PlaylistController
import app.player.bridge.currentItemIndex
import app.player.bridge.seekTo

class SeekCallback(val controller: PlaylistController, val variant: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        if (variant == 0 || variant == 1) {
            // Variants 0 and 1 expect a Long position and other variants an Int index; a different
            // argument type throws ClassCastException.
            val pos = p1 as Long
            controller.player.seekTo(controller.player.currentItemIndex(), pos, false)
        } else {
            val idx = p1 as Int
            controller.playIndex(idx)
        }
    }
}
