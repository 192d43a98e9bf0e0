// app.material.*: material3 under other names. Text(...) = O.m2_2.b (Text(String) in compiled form);
// LocalAppColors = O.L.a (the colour scheme as material.ThemeColors); StyledText = Text(AnnotatedString).
package app.material

import androidx.compose.material3.Text as M3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

val LocalAppColors: ProvidableCompositionLocal<O.J_2> = O.L.a

fun Text(
    text: String, modifier: Any?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = O.m2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
    softWrap, maxLines, minLines, style, composer, changed, changed1, default)

/**
 * Passes only these six arguments on to material3's Text. fontFamily, textAlign, maxLines, style
 * and its other parameters keep material3's defaults.
 */
@Composable
fun StyledText(
    text: AnnotatedString, modifier: Modifier, color: Color, fontSize: TextUnit, fontWeight: FontWeight?,
    lineHeight: TextUnit,
) = M3Text(text, modifier, color, fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight)
