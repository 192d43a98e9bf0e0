// O.l0_2: material3's ListItem under its shrunk name. a(headlineContent, modifier, overlineContent,
// trailingContent, colors, tonalElevation, shadowElevation, Composer, changed, default): the shrinker
// dropped the always-default supportingContent and leadingContent; the contents are compiled-form
// (Composer, changed) lambdas, dp as Float.
package O

import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

object l0_2 {
    @JvmStatic
    fun a(
        headlineContent: Any, modifier: Any?, overlineContent: Any?, trailingContent: Any?, colors: ListItemColors?,
        tonalElevation: Float, shadowElevation: Float, composer: Composer, changed: Int, default: Int,
    ) = runComposable(composer) {
        ListItem(
            headlineContent = { content2(headlineContent) },
            modifier = mod(modifier),
            overlineContent = overlineContent?.let { { content2(it) } },
            trailingContent = trailingContent?.let { { content2(it) } },
            colors = colors ?: ListItemDefaults.colors(),
            tonalElevation = if (default.dflt(7)) ListItemDefaults.Elevation else Dp(tonalElevation),
            shadowElevation = if (default.dflt(8)) ListItemDefaults.Elevation else Dp(shadowElevation),
        )
    }
}
