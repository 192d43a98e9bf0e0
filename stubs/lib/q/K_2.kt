// q.K_2: compose-animation's KeyframesSpec.KeyframesSpecConfig<Float> under its shrunk name (the keyframes of a
// shake): a = durationMillis, a(value, timeMs) = `value at timeMs`.
package q

import androidx.compose.animation.core.KeyframesSpec

typealias K_2 = KeyframesSpec.KeyframesSpecConfig<Float>

var K_2.a: Int
    get() = durationMillis
    set(value) { durationMillis = value }

fun K_2.a(value: Float, timeMs: Int) = value at timeMs
