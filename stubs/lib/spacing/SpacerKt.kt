// spacing.SpacerKt.spacer(composer, modifier): foundation-layout's Spacer in compiled form (as x.c_2.b).
package spacing

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object SpacerKt {
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = x.c_2.b(composer, modifier)
}
