// M0.*: compose ui-text under its shrunk names, as the progress charts' compiled form calls them:
//   M0.g_2(text) = AnnotatedString(text); M0.O_2(color, fontSize, fontWeight, ..., mask) = TextStyle(color, fontSize,
//   fontWeight) (colour and size packed, 0 = unspecified); M0.M.a(measurer, text, style) = TextMeasurer.measure, whose
//   result's c is the packed IntSize (width in the high 32 bits).
package M0

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

typealias g_2 = AnnotatedString

@Suppress("UNUSED_PARAMETER")
fun O_2(color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long, textAlign: Int, lineHeight: Long, mask: Int): TextStyle =
    TextStyle(
        color = O.color(color),
        fontSize = O.textUnit(fontSize),
        fontWeight = fontWeight,
    )

object M {
    class Measured(@JvmField val c: Long)

    @JvmStatic
    fun a(measurer: TextMeasurer, text: AnnotatedString, style: TextStyle): Measured {
        val size = measurer.measure(text, style).size
        return Measured((size.width.toLong() shl 32) or (size.height.toLong() and 0xffffffffL))
    }
}
