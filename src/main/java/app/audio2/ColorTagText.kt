/*
 * Turns a string with inline color tags into styled text. A span opened by {red}, {green}, {blue}
 * or {orange} and closed by the same tag is drawn in that color at emphasis weight, with the tags
 * removed. All other text keeps the base style. The two JvmStatic overloads take packed Long sizes
 * and a composer and forward to the composable.
 */
package app.audio2

import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composable
import app.font.FontWeights
import app.graphics.Color
import app.graphics.colorOf
import app.material.StyledText
import app.modifier.Modifier
import app.richtext.SpanStyle
import app.richtext.buildAnnotatedString
import app.richtext.withStyle
import app.unit.TextUnit

object ColorTagText {
    // 高亮标签定义：使用 {tag} ... {/tag} 包裹颜色关键字
    private val colorMap = mapOf(
        "red" to colorOf(0xFFE53935),
        "green" to colorOf(0xFF1AAD19),
        "blue" to colorOf(0xFF1E88E5),
        "orange" to colorOf(0xFFFB8C00),
    )

    /** ColorTaggedText in compiled form (packed TextUnit sizes), as ReviewContentRenderer calls it. */
    @JvmStatic
    fun a(text: String, fontSize: Long, lineHeight: Long, modifier: Any?, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { ColorTaggedText(text, O.textUnit(fontSize), O.textUnit(lineHeight), O.mod(modifier)) }

    /** The same compiled form under the name ButtonContentRenderer calls. */
    @JvmStatic
    fun ColorTaggedText(text: String, fontSize: Long, lineHeight: Long, modifier: Any?, composer: androidx.compose.runtime.Composer, changed: Int) =
        a(text, fontSize, lineHeight, modifier, composer, changed)

    @Composable
    fun ColorTaggedText(
        text: String,
        fontSize: TextUnit,
        lineHeight: TextUnit,
        modifier: Modifier = Modifier,
    ) {
        // The \1 backreference requires the closing tag to name the same color, so {red}x{/blue}
        // stays literal text. Because . does not match line breaks, a span that crosses a newline
        // is also left as it is.
        val regex = "\\{(red|green|blue|orange)\\}(.*?)\\{/\\1\\}".toRegex()

        val annotated = buildAnnotatedString {
            var lastIndex = 0
            val matches = regex.findAll(text)
            matches.forEach { match ->
                val tag = match.groups[1]?.value ?: ""
                val content = match.groups[2]?.value ?: ""
                if (match.range.first >= lastIndex) {
                    // Copies the untagged gap before this match. For "a{red}b{/red}c" the match
                    // covers 1..12, so this appends "a".
                    append(text.substring(lastIndex, match.range.first))
                }
                // The regex admits only the four colorMap keys, so this lookup finds a color for
                // every match.
                val color = colorMap[tag] ?: Color.Unspecified
                withStyle(SpanStyle(color = color, fontWeight = FontWeights.emphasisWeight)) {
                    append(content)
                }
                // Skips past the closing tag; in the example lastIndex becomes 13.
                lastIndex = match.range.last + 1
            }
            // Appends the tail ("c" in the example). With no matches, lastIndex stays 0 and the
            // whole text is copied here.
            if (lastIndex < text.length) {
                append(text.substring(lastIndex))
            }
        }

        // The dark base color and textWeight apply to all text, and tagged spans override both
        // through their SpanStyle.
        StyledText(
            text = annotated,
            modifier = a_2.l(modifier, 0.0f, 4.0f, 1),
            color = colorOf(0xFF222222),
            fontSize = fontSize,
            fontWeight = FontWeights.textWeight,
            lineHeight = lineHeight
        )
    }
}
