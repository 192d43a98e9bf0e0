// theme.AppCard / theme.LocalColors: material3's Card, CardDefaults.cardColors(containerColor) and LocalColorScheme
// under the names the change-name tips card calls (as O.S_2.b / O.S_2.j / O.L.a; the local's value is a
// material.ThemeColors).
package theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Shape

object AppCard {
    @JvmStatic fun card(
        modifier: Any?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) = O.S_2.b(modifier, shape, colors, elevation, border, content, composer, changed, default)

    @JvmStatic fun cardColors(containerColor: Long, composer: Composer, changed: Int): CardColors = O.S_2.j(containerColor, composer, changed)
}

object LocalColors {
    @JvmField val current: ProvidableCompositionLocal<material.ThemeColors> = O.L.a
}
