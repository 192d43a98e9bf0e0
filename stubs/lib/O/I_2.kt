// O.I_2: material3's Checkbox under its shrunk name. a(checked, onCheckedChange, modifier, enabled,
// colors, interactionSource, Composer, changed, default).
package O

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composer

object I_2 {
    /**
     * The changed argument is ignored here, while material3's compiled Checkbox reads those bits
     * to decide skipping.
     */
    @JvmStatic
    fun a(
        checked: Boolean, onCheckedChange: Any?, modifier: Any?, enabled: Boolean, colors: CheckboxColors?,
        interactionSource: MutableInteractionSource?, composer: Composer, changed: Int, default: Int,
    ) = runComposable(composer) {
        Checkbox(
            checked, onCheckedChange?.let { f -> { v: Boolean -> (f as Function1<Boolean, *>).invoke(v); Unit } },
            mod(modifier), default.dflt(3) || enabled, colors ?: CheckboxDefaults.colors(), interactionSource,
        )
    }
}
