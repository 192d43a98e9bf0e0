/*
 * Returns a new all-null array with one slot per flow. The elements are Any? for kind 0 and
 * AudioNotifiers.CheckinWordUiState for any other kind.
 */
package app.ui.screens

import kotlinx.coroutines.flow.Flow

internal class FlowArrayFactory(private val kind: Int,private val flows: Array<out Flow<*>>) : () -> Array<out Any?>{
    override fun invoke(): Array<out Any?> {
        return when (kind) {
            0 -> {
                arrayOfNulls<Any?>(flows.size)
            }
            else -> {
                arrayOfNulls<AudioNotifiers.CheckinWordUiState>(flows.size)
            }
        }
    }
}
