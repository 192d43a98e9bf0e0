// app.layout.*: compose foundation-layout under other names: RowScope the library's; BoxLayout.Box(modifier, composer,
// changed) = Box(modifier) in compiled form (as layout.BoxKt.Box).
package app.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

typealias RowScope = androidx.compose.foundation.layout.RowScope

object BoxLayout {
    @JvmStatic fun Box(modifier: Modifier, composer: Composer, changed: Int) = layout.BoxKt.Box(modifier, composer, changed)
}
