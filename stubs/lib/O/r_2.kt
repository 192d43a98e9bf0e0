// O.r_2: material3's ButtonDefaults under its shrunk name: a (field) = ContentPadding,
// a(containerColor, contentColor, disabledContainerColor, disabledContentColor, Composer, default) = buttonColors,
// c(defaultElevation, Composer) = buttonElevation(defaultElevation).
package O

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

object r_2 {
    @JvmField
    val a: PaddingValues = ButtonDefaults.ContentPadding

    @JvmStatic
    fun a(containerColor: Long, contentColor: Long, disabledContainerColor: Long, disabledContentColor: Long, composer: Composer, default: Int): ButtonColors {
        var colors: ButtonColors? = null
        runComposable(composer) {
            // Each 0L colour becomes Color.Unspecified rather than Color.Transparent (packed value
            // 0), even when its default bit is clear.
            colors = ButtonDefaults.buttonColors(
                color(containerColor, default.dflt(0)), color(contentColor, default.dflt(1)),
                color(disabledContainerColor, default.dflt(2)), color(disabledContentColor, default.dflt(3)),
            )
        }
        return colors!!
    }

    @JvmStatic
    fun c(defaultElevation: Float, composer: Composer): ButtonElevation {
        var elevation: ButtonElevation? = null
        runComposable(composer) { elevation = ButtonDefaults.buttonElevation(defaultElevation = Dp(defaultElevation)) }
        return elevation!!
    }
}
