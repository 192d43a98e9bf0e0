/*
 * Suspend callback that ignores its float argument: kind 0 clears the slider's dragging flag, and
 * any other kind calls onStopped on the target.
 */
package app.slider

import kotlinx.coroutines.CoroutineScope
import material.DragCallbacks

class StateResetLambda(
    val target: Any,
    val kind: Int
) : suspend (CoroutineScope, Float) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, value: Float) {
        when (kind) {
            0 -> (target as sliderstate.SliderState).dragging.value = false
            else -> (target as DragCallbacks).onStopped()
        }
    }
}
