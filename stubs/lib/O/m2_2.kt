// O.m2_2: material3's Text under its shrunk name. b(...) is Text(String) in compiled form after the
// shrinker dropped the always-default parameters (fontStyle, textDecoration, onTextLayout): colours and
// text units come packed in Longs, then Composer, changed, changed1 and the default mask of the 17
// original parameters.
package O

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

object m2_2 {
    @JvmStatic
    fun b(
        text: String, modifier: Any?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = runComposable(composer) {
        Text(
            text, mod(modifier), color(color, default.dflt(2)), fontSize = textUnit(fontSize, default.dflt(3)),
            fontWeight = fontWeight, fontFamily = fontFamily,
            letterSpacing = textUnit(letterSpacing, default.dflt(7)),
            textAlign = if (default.dflt(9)) null else textAlign,
            lineHeight = textUnit(lineHeight, default.dflt(10)),
            overflow = if (default.dflt(11)) TextOverflow.Clip else when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
            softWrap = default.dflt(12) || softWrap,
            maxLines = if (default.dflt(13)) Int.MAX_VALUE else maxLines,
            minLines = if (default.dflt(14)) 1 else minLines,
            style = style ?: androidx.compose.material3.LocalTextStyle.current,
        )
    }
}
