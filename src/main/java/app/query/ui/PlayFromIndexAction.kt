/*
 * Click action that forwards its fixed index to the playback callback, but only when enabled.
 */
package app.query.ui

class PlayFromIndexAction(
    val enabled: Boolean,
    val onPlayFromIndex: Function1<Int, Unit>,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) {
            onPlayFromIndex(index)
        }
    }
}
