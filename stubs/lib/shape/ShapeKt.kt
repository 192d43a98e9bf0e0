// shape.ShapeKt: compose foundation's shapes under a longer name (as F.f_2): rounded(dp) = RoundedCornerShape(dp),
// circle = CircleShape.
package shape

import androidx.compose.foundation.shape.RoundedCornerShape

object ShapeKt {
    @JvmField val circle: RoundedCornerShape = F.f_2.a
    @JvmStatic fun rounded(radius: Int): RoundedCornerShape = F.f_2.a(radius)
    @JvmStatic fun rounded(radius: Float): RoundedCornerShape = F.f_2.a(radius)
}
