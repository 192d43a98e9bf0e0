/*
 * Draws book plan entries and adapts them to lazy list item callbacks that receive the item scope,
 * the index, the composer and a change bitmask. Variant 0 draws the indexed entry of the captured
 * list with bookPlanRow. Any other variant passes the scope to the captured object. Both first
 * fill in change bits for their arguments, then skip the group when nothing changed and the
 * composer allows it.
 */
package app.wordbook.ui

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import android.view.ViewStructure
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.qiantu.models.BookPlanItem

/** A book plan entry: order and name, the code line below, then a divider. */
private val bookPlanRow: @Composable (BookPlanItem) -> Unit = { item ->
    val bkcode = item.bkcode
    val isPP = bkcode.startsWith("PP-")
    val subtitle = if (isPP) {
        "${item.bkcodeCN} ${bkcode.substringAfter('-')}"
    } else {
        "${item.bkcodeCN} 第${bkcode.substringAfter('-').trimStart('0')}本"
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        // After the 8 dp gap, weight 1 gives the text column all remaining row width.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Order number and book name share a top-aligned line despite their 14 sp and 16 sp
            // sizes.
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    "${item.orders}. ",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(start = 8.dp),
                )
                Text(
                    item.bkname,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(8.dp))
                // Indented by the spacer plus five spaces. "PP-12" gives bkcodeCN then "12"; any
                // other code, such as "X-007", drops leading zeros after the dash and reads "第7本".
                Text(
                    "     $subtitle",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    fontSize = 13.sp,
                )
            }
        }
    }
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 3.dp),
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.outline,
    )
}

/**
 * Four-argument callbacks chosen by [variant]: the book plan list item (0),
 * typeface resolution (1), the SQLite cursor factory (2), view structure
 * bounds (3) and a list item wrapper around a composable lambda (other).
 */
internal class ComposeLambda(
    private val variant: Int,
    private val captured: Any?
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = first as LazyItemScope
                val index = (second as Number).toInt()
                val composer = third as Composer
                // Scope bits (mask 6) and index bits (mask 0x30) are filled in only when the
                // caller left them zero: 4 or 32 if changed, else 2 or 16.
                var changed = (fourth as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.changed(index)) 32 else 16
                }
                // Example: fourth 0x80 with scope and index unchanged gives 0x80|2|16 = 146, so
                // the group can be skipped; a changed scope gives 148, masked to 144, so the row
                // is drawn.
                if ((changed and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val list = captured as List<BookPlanItem>
                    // ContentLambda sets the item count to this list's size, keeping the index in
                    // range.
                    val item = list[index]
                    @Suppress("UNCHECKED_CAST")
                    O.composableAs<(BookPlanItem, Composer, Int) -> Unit>(bookPlanRow)(item, composer, 0)
                }
                Unit
            }
            else -> {
                val scope = first as LazyItemScope
                val composer = third as Composer
                var changed = (fourth as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // Only the scope is checked: fourth 0x80 with an unchanged scope gives 130 and
                // allows skipping. Otherwise only the scope bits (changed and 0xe) go on to the
                // captured object.
                if ((changed and 0x83) == 130 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as Y.o_2).invoke(scope, composer, changed and 0xe)
                }
                Unit
            }
        }
    }
}
