// q.AnswerChecker: compose-animation's Animatable<Float, AnimationVector1D> under its shrunk name (the
// value StateTask kind 1 blinks from 1.0 to 0.1 and back).
package q

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

typealias AnswerChecker = Animatable<Float, AnimationVector1D>
