/*
 * Handles a press on the slider track by mapping the y component of the packed params to a
 * fraction of totalLength, mirrored when the slider is reversed. It then compares that fraction
 * with the thumb's span in the same orientation. Depending on the press mode it grabs the thumb,
 * jumps to the press or ignores it, and it sets dragging only when it acts.
 */
package app.slider

import geometry.ElapsedTimeParams
import kotlinx.coroutines.CoroutineScope
import slidermode.PressMode

class SnapToAnchorLambda(
    val state: sliderstate.SliderState,
    val totalLength: Float
) : suspend (CoroutineScope, ElapsedTimeParams) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, params: ElapsedTimeParams) {
        val offset = ElapsedTimeParams.yOf(params.packed)
        val isUserSwiped = state.dragging
        val sliderPos = state.thumbStart
        val isReverse = state.reversed
        val maxValStateholder = state.thumbLength
        val l = totalLength

        // A non-positive length returns early, before the division by it.
        if (l <= 0f) return

        val target = if (isReverse.value as Boolean) l - offset else offset
        val progress = target / l
        
        val sliderStart = if (isReverse.value as Boolean) {
            // This mirrors the thumb start, so thumbStart 0.2 and length 0.1 give 0.7 when
            // reversed.
            1 - (sliderPos.value as Float) - (maxValStateholder.value as Float)
        } else {
            sliderPos.value as Float
        }

        // A press on the thumb grabs it; a press elsewhere only jumps there in the first mode
        when ((state.pressMode.value as PressMode).ordinal) {
            0 -> {
                if (progress in sliderStart..sliderStart + (maxValStateholder.value as Float)) {
                    state.grabThumb(sliderStart)
                } else {
                    state.moveTo(progress)
                }
                isUserSwiped.value = true
            }
            1 -> {
                if (progress in sliderStart..sliderStart + (maxValStateholder.value as Float)) {
                    state.grabThumb(sliderStart)
                    isUserSwiped.value = true
                }
            }
        }
    }
}
