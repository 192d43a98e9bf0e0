// material.Dividers.divider: material3's HorizontalDivider under another shrunk name; forwards to O.S_2.d.
package material

import androidx.compose.runtime.Composer

object Dividers {
    @JvmStatic
    fun divider(modifier: Any?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        O.S_2.d(modifier, thickness, color, composer, changed, default)
}
