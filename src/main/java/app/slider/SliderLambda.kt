/*
 * Packs four slider-related callbacks into one Function1 class, selected by `kind`: drag handling,
 * drawing a bottom line, advancing an animation per frame, and publishing progress semantics. Both
 * constructors set the same three fields and differ only in argument order. Each branch casts
 * `target` to its own type, so it must hold the type that kind expects or invoke throws
 * ClassCastException.
 */
package app.slider

import animation.NavEntry
import compose.ReadState
import drawing.WordListener
import geometry.BackHandler
import graphics.ImageComposables
import semantics.ProgressRange
import semantics.PropertyKeys
import semantics.SemanticsPropertyReceiver
import styling.SessionRepository
import units.ComposeDefaults
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToLong
import kotlin.ranges.ClosedFloatingPointRange

class SliderLambda : Lambda<Unit>, Function1<Any?, Unit> {
    val kind: Int
    val target: Any?
    val value: Float

    constructor(value: Float, target: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.value = value
        this.target = target
    }

    constructor(target: Any?, value: Float, kind: Int) : super(1) {
        this.kind = kind
        this.target = target
        this.value = value
    }

    override fun invoke(value: Any?) {
        when (kind) {
            // Drag delta moves the slider, scaled by the track length
            0 -> {
                val floatValue = (value as Number).toFloat()
                val sliderState = target as sliderstate.SliderState
                // The drag sign is flipped before scaling. With value 200 and offset 0.5, a drag
                // of 20 moves to 0.6, or to 0.4 when reversed, and nothing moves while disabled.
                val delta = if (sliderState.reversed.value as Boolean) -floatValue else floatValue
                if (sliderState.enabled.value as Boolean) {
                    sliderState.moveTo(sliderState.offsetState.floatValue() + (delta / this.value))
                }
            }
            // Draws the content, then a line of `value` thickness along its bottom edge
            1 -> {
                val dragEvent = value as WordListener
                dragEvent.drawContent()
                val properties = dragEvent.canvas
                // A zero thickness draws only the content. The thickness is converted by density,
                // and the line sits half its thickness above the bottom so the stroke ends at the
                // edge: height 100, value 2 and density 3 give thickness 6 at y 97.
                if (!ComposeDefaults.isSame(this.value, 0f)) {
                    val clipToCircle = properties.drawContext.size()
                    val markerGroup = (target as SessionRepository).brush
                    val diameter = this.value * properties.density()
                    kotlin.collections.a_2.f(
                        dragEvent,
                        markerGroup,
                        ImageComposables.offsetOf(0f, BackHandler.heightOf(clipToCircle) - diameter / 2),
                        ImageComposables.offsetOf(BackHandler.widthOf(clipToCircle), BackHandler.heightOf(clipToCircle) - diameter / 2),
                        diameter,
                        0f,
                        496
                    )
                }
            }
            // Frame callback: advances the animation by the elapsed time, scaled by `value`
            2 -> {
                val timestampNanos = (value as Number).toLong()
                val navEntry = target as NavEntry
                if (!navEntry.isPaused()) {
                    val countdownState = navEntry.startTime
                    // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame
                    // becomes the start time and marks the state running.
                    if (countdownState.longValue() == Long.MIN_VALUE) {
                        countdownState.setLong(timestampNanos)
                        (navEntry.stateHolder.running as ReadState).value = true
                    }

                    var timeDeltaNanos = timestampNanos - countdownState.longValue()
                    // A nonzero value divides the elapsed time, so 1,000,000,000 ns at value 2
                    // gives 500,000,000. At zero the raw time is kept and advance is told so
                    // through its second argument.
                    if (this.value != 0f) {
                        timeDeltaNanos = (timeDeltaNanos.toDouble() / this.value).roundToLong()
                    }
                    
                    // Only an entry without a parent records its own play time.
                    if (navEntry.parent == null) {
                        navEntry.playTime.setLong(timeDeltaNanos)
                    }
                    
                    navEntry.advance(timeDeltaNanos, this.value == 0f)
                }
            }
            // Publishes the progress, clamped to the range, as semantics
            else -> {
                val receiver = value as SemanticsPropertyReceiver
                val range = target as ClosedFloatingPointRange<Float>
                // coerceIn keeps the reported current value inside the range, so 1.3 in 0..1
                // becomes 1.0.
                val rangeInfo = ProgressRange(this.value.coerceIn(range), range)
                PropertyKeys.progressRange.set(receiver, rangeInfo)
            }
        }
    }
}
