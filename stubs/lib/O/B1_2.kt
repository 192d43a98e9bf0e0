// O.B1_2: material3's TabRowDefaults under its shrunk name (B1_2.a is its instance).
// a(modifier, height, color, Composer, changed, default) = the indicator line under the selected tab
// (SecondaryIndicator, the former Indicator), height in dp as Float, colour packed.
package O

import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composer
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class B1_2 private constructor() {
    fun a(modifier: Any?, height: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        runComposable(composer) {
            TabRowDefaults.SecondaryIndicator(
                mod(modifier), if (default.dflt(1)) 3.dp else Dp(height),
                if (default.dflt(2)) MaterialTheme.colorScheme.primary else color(color),
            )
        }

    companion object {
        @JvmField
        val a = B1_2()
    }
}
