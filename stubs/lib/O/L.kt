// O.L: material3's LocalColorScheme under its shrunk name (L.a). Its value is read as O.J_2 (the colour
// scheme with its shrunk field names), so L.a gives the current MaterialTheme colour scheme as a J_2.
package O

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf

object L {
    @JvmField
    val a: ProvidableCompositionLocal<J_2> = compositionLocalWithComputedDefaultOf { J_2(ColorSchemeLocal.LOCAL.currentValue) }
}
