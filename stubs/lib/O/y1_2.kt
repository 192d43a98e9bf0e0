// O.y1_2: material3's Tab under its shrunk name. b(selected, onClick, modifier, enabled, text,
// selectedContentColor, unselectedContentColor, interactionSource, Composer, changed): the shrinker dropped
// the icon and the default mask (its one caller leaves modifier, enabled, the colours and the interaction
// source at their defaults: null / false / 0L stand for those).
package O

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composer

object y1_2 {
    @JvmStatic
    fun b(
        selected: Boolean, onClick: Any, modifier: Any?, enabled: Boolean, text: Any?, selectedContentColor: Long,
        unselectedContentColor: Long, interactionSource: MutableInteractionSource?, composer: Composer, changed: Int,
    ) = runComposable(composer) {
        val selectedColor = if (selectedContentColor == 0L) LocalContentColor.current else color(selectedContentColor)
        Tab(
            selected, click(onClick), mod(modifier), true, text?.let { { content2(it) } }, null, selectedColor,
            if (unselectedContentColor == 0L) selectedColor else color(unselectedContentColor), interactionSource,
        )
    }
}
