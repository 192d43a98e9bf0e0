// O.f0_2: material3's ListItemDefaults under its shrunk name: a (field) = Elevation (dp as Float),
// a(containerColor, Composer, default) = colors(containerColor) with the other colours at their defaults.
package O

import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composer

object f0_2 {
    @JvmField
    val a: Float = ListItemDefaults.Elevation.value

    @JvmStatic
    fun a(containerColor: Long, composer: Composer, default: Int): ListItemColors {
        var colors: ListItemColors? = null
        runComposable(composer) { colors = ListItemDefaults.colors(containerColor = color(containerColor, default.dflt(0))) }
        return colors!!
    }
}
