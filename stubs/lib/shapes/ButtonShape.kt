// shapes.ButtonShape.rounded(r): foundation's RoundedCornerShape(r.dp) (as F.f_2.a).
package shapes

import androidx.compose.foundation.shape.RoundedCornerShape

object ButtonShape {
    @JvmStatic fun rounded(radius: Float): RoundedCornerShape = F.f_2.a(radius)
}
