/*
 * Captures a draggable slider's bounds, flags, state, drag element, drag callback and modifier,
 * and on invocation forwards all of them with the composer to AudioPlayer.content. The flags
 * passed on come from ComposerUtils.updateFlags(1), not from the `changed` argument of invoke.
 */
package app.slider

import androidx.compose.foundation.gestures.DraggableElement
import app.playback.AudioPlayer
import compose.Composer
import compose.ComposerUtils
import sliderdrag.DraggableState
import ui.Modifier
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class DraggableContentLambda(
    val minBound: Float,
    val maxBound: Float,
    val enabled: Boolean,
    val reverseDirection: Boolean,
    val state: DraggableState,
    val element: DraggableElement,
    val onDrag: kotlin.jvm.functions.Function2<Any?, Any?, Any?>,
    val scrollConfig: Modifier,
    changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val changedFlags = ComposerUtils.updateFlags(1)
        AudioPlayer.content(minBound, maxBound, enabled, reverseDirection, state, element, onDrag, scrollConfig, composer, changedFlags)
    }
}
