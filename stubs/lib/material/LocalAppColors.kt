// material.LocalAppColors: material3's LocalColorScheme under another shrunk name; contentColorLocal,
// local and colors are the same local as O.L.a (its value is a material.ThemeColors).
package material

import androidx.compose.runtime.ProvidableCompositionLocal

object LocalAppColors {
    @JvmField val contentColorLocal: ProvidableCompositionLocal<ThemeColors> = O.L.a
    @JvmField val local: ProvidableCompositionLocal<ThemeColors> = O.L.a
    @JvmField val colors: ProvidableCompositionLocal<ThemeColors> = O.L.a
}
