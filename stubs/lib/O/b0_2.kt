// O.b0_2: material3's Icon under its shrunk name. b(imageVector, contentDescription, modifier, tint,
// Composer, changed, default) = Icon(ImageVector, String?, Modifier, Color); tint is a packed colour.
package O

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

object b0_2 {
    @JvmStatic
    fun b(imageVector: ImageVector, contentDescription: String?, modifier: Any?, tint: Long, composer: Composer, changed: Int, default: Int) =
        runComposable(composer) {
            Icon(imageVector, contentDescription, mod(modifier), if (default.dflt(3)) LocalContentColor.current else color(tint))
        }
}
