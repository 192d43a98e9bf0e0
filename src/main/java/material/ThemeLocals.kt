package material

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The composition local that holds the app's palette; nothing provides another, so it is [AppColors]'s values. */
object ThemeLocals {
    @JvmField
    val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors() }

    /** The class cards' button colour (nothing provides another). */
    @JvmField
    val current: ProvidableCompositionLocal<ThemeValues> = staticCompositionLocalOf { ThemeValues() }
}

/** The value ThemeLocals.current holds: a packed colour. */
class ThemeValues(@JvmField val value: Long = androidx.compose.ui.graphics.Color(0xFF4E8A5E).value.toLong()) {
}
