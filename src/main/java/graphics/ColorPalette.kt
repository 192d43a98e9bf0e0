package graphics

import androidx.compose.ui.graphics.Color

/**
 * The fixed colours compiled-form parts read as packed Longs (the class list's hint and button
 * labels, the icons' path fill). The original values are not known: these keep the roles apart.
 */
object ColorPalette {
    @JvmField val textColor: Long = Color(0xFF1F2430).value.toLong()
    @JvmField val hintColor: Long = Color(0xFF8A8F99).value.toLong()
    @JvmField val buttonTextColor: Long = Color.White.value.toLong()
    /** The fill of a material icon's path (black; the icon is tinted where it is drawn). */
    @JvmField val iconColor: Long = Color.Black.value.toLong()
}
