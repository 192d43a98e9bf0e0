// F.f_2: compose foundation's shapes under their shrunk name: a(dp) = RoundedCornerShape(dp) (dp as Float, or an
// Int dp), and the field a = CircleShape (RoundedCornerShape(50%)), as the call sites use them (F.f_2.a as a chip shape).
package F

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object f_2 {
    @JvmField val a: RoundedCornerShape = CircleShape
    @JvmStatic fun a(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
    @JvmStatic fun a(radius: Int): RoundedCornerShape = RoundedCornerShape(radius.dp)
}
