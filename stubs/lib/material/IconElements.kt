// material.IconElements.Icon: material3's Icon under another shrunk name; forwards to O.b0_2.b.
package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

object IconElements {
    @JvmStatic
    fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Any?, tint: Long, composer: Composer, changed: Int, default: Int) =
        O.b0_2.b(imageVector, contentDescription, modifier, tint, composer, changed, default)
}
