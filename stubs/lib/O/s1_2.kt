// O.s1_2: material3's Surface under its shrunk name. a(modifier, shape, color, contentColor,
// tonalElevation, shadowElevation, border, content, Composer, changed, default): colours packed, dp as Float,
// content a compiled-form (Composer, changed) lambda.
package O

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object s1_2 {
    @JvmStatic
    fun a(
        modifier: Any?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        border: BorderStroke?, content: Any, composer: Composer, changed: Int, default: Int,
    ) = runComposable(composer) {
        val surfaceColor = if (default.dflt(2)) MaterialTheme.colorScheme.surface else color(color)
        Surface(
            mod(modifier), shape ?: RectangleShape, surfaceColor,
            if (default.dflt(3)) contentColorFor(surfaceColor) else color(contentColor),
            if (default.dflt(4)) Dp(0f) else Dp(tonalElevation), if (default.dflt(5)) Dp(0f) else Dp(shadowElevation), border,
        ) { content2(content) }
    }
}
