/*
 * Renders one of three row layouts for a dates query list, chosen by kind: a full-width header
 * with the date and item count, a compact row that reformats a yyyyMMdd date and adds a bold
 * +count, or a card with an optional title above a scrollable list of tagged-text entries. The
 * object is built once with its kind, date and items, then called as a three-argument function.
 * That call ignores its scope and change flags and hands the composer to O.runComposable around
 * the no-argument composable. The only state kept across recompositions is the card's scroll
 * position.
 */
package app.query.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio2.ColorTagText
import app.theme.CardTitleColor

/**
 * Inputs never change after construction: kind selects the layout (0, 1 or anything else), and
 * date means something different per layout. Items is untyped, and kinds 0 and 1 read only its
 * size.
 */
internal class DatesQueryItemContent(
    private val kind: Int,
    private val date: String,
    private val items: List<*>,
) : Function3<Any?, Composer, Int, Unit> {
    /** As a lazy-list item's content (NavRouteLambda 18 passes it to a composable lambda). */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = O.runComposable(composer) { invoke() }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The count text is joined straight onto the date with no separator.
                val count = "（共 ${items.size} 个）"
                Text(
                    text = date + count,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            bottom = 8.dp,
                        ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // Date must have at least eight characters, because substring(4, 6) and substring(6,
            // 8) throw StringIndexOutOfBoundsException on shorter input.
            1 -> {
                val label = buildAnnotatedString {
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                        // date is stored as yyyyMMdd and shown as yyyy-MM-dd
                        append("${date.take(4)}-${date.substring(4, 6)}-${date.substring(6, 8)}  ")
                    }
                    // For example, date 12345678 with three items shows 1234-56-78, then two
                    // spaces, then a bold +3.
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)) {
                        append("+${items.size}")
                    }
                }
                Text(
                    text = label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(
                            horizontal = 16.dp,
                            vertical = 6.dp,
                        ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            else -> {
                // card content: optional title, then a scrollable list of entries
                Column(modifier = Modifier.padding(16.dp)) {
                    // A blank or whitespace-only date drops the title line entirely.
                    if (date.isNotBlank()) {
                        Text(
                            date,
                            color = CardTitleColor,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(bottom = 16.dp),
                        )
                    }
                    // The box grows with its content up to 450dp and scrolls past that. Because
                    // the scroll state is remembered, the position survives recomposition.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 450.dp)
                            .verticalScroll(rememberScrollState()),
                    ) {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            // Every element is cast to String, so any other type throws
                            // ClassCastException during composition.
                            items.forEachIndexed { index, content ->
                                ColorTagText.ColorTaggedText(content as String, 16.sp, 30.sp)
                                // Dividers go only between entries: with three items, indices 0
                                // and 1 get one and index 2 does not. An empty list draws nothing.
                                if (index < items.lastIndex) {
                                    HorizontalDivider(
                                        modifier = Modifier.padding(vertical = 8.dp),
                                        thickness = 1.dp,
                                        color = Color(0xFFE0E0E0),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
