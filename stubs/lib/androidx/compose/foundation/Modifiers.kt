// androidx.compose.foundation.{a_2,d_2}: foundation's background and clickable modifiers under their shrunk names
// (call sites): a_2.a(m, color, shape) = background(color, shape) with the colour packed as a Long;
// d_2.b(m, enabled, onClickLabel, onClick, mask) = clickable(...) where a set mask bit means the default
// (bit 0 enabled = true, bit 1 no label).
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object a_2 {
    @JvmStatic fun a(m: Modifier, color: Long, shape: Shape): Modifier = m.background(Color(color.toULong()), shape)
}

object d_2 {
    @JvmStatic fun b(m: Modifier, enabled: Boolean, onClickLabel: String?, onClick: Function0<*>, mask: Int): Modifier =
        m.clickable(
            enabled = (mask and 1) != 0 || enabled,
            onClickLabel = if ((mask and 2) != 0) null else onClickLabel,
            onClick = { onClick.invoke() },
        )
}
