// app.material.IconViews.icon: material3's Icon under another shrunk name (compiled form); forwards to O.b0_2.b.
package app.material

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

object IconViews {
    @JvmStatic
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Any?, tint: Long, composer: Composer, changed: Int, default: Int) =
        O.b0_2.b(imageVector, contentDescription, modifier, tint, composer, changed, default)
}
