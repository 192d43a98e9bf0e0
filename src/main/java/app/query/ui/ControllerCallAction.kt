/*
 * Zero-argument action that toggles play/pause on the given playlist controller when invoked.
 */
package app.query.ui

import app.audio2.PlaylistController

class ControllerCallAction(
    val playerController: PlaylistController,
    val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        playerController.togglePlayPause()
    }
}
