// material.ItemDefaults / material.ListItems: material3's ListItemDefaults (defaultSize = Elevation, colors(containerColor))
// and ListItem under other shrunk names (as O.f0_2 / O.l0_2).
package material

import androidx.compose.material3.ListItemColors
import androidx.compose.runtime.Composer

/**
 * Unlike material3, colors takes only containerColor, and listItem has no leadingContent or
 * supportingContent.
 */
object ItemDefaults {
    @JvmField val defaultSize: Float = O.f0_2.a
    @JvmStatic fun colors(containerColor: Long, composer: Composer, default: Int): ListItemColors = O.f0_2.a(containerColor, composer, default)
}

object ListItems {
    @JvmStatic fun listItem(
        headlineContent: Any, modifier: Any?, overlineContent: Any?, trailingContent: Any?, colors: ListItemColors?,
        tonalElevation: Float, shadowElevation: Float, composer: Composer, changed: Int, default: Int,
    ) = O.l0_2.a(headlineContent, modifier, overlineContent, trailingContent, colors, tonalElevation, shadowElevation, composer, changed, default)
}
