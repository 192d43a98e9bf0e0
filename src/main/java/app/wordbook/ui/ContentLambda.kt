/*
 * Fills a lazy list or a WebView from one state value, chosen by variant. Variant 0 reads the
 * state as a list of BookPlanItem and registers one item per entry, with ComposeLambda(0, list)
 * drawing each by index and ListItemMapper giving content types. Any other variant reads the state
 * as an HTML string. The value is read at each call.
 */
package app.wordbook.ui

import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.actions.ListItemMapper
import com.example.qiantu.models.BookPlanItem

/**
 * Variant 0 fills a LazyColumn with the book plan list held in [delegate];
 * any other variant loads the HTML held in [delegate] into a WebView.
 */
internal class ContentLambda(
    private val delegate: MutableState<*>,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (variant) {
            0 -> {
                val scope = target as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val presets = delegate.value as List<BookPlanItem>
                @Suppress("UNCHECKED_CAST")
                scope.items(
                    count = presets.size,
                    key = null,
                    contentType = ListItemMapper(presets, 2, PlaceholderLambda.ZERO),
                    itemContent = O.composableAs<@Composable LazyItemScope.(Int) -> Unit>(Y.o_2(true, -632812321, ComposeLambda(0, presets)))
                )
            }
            else -> {
                val view = target as WebView
                // A null value loads an empty string as HTML, with no base or history URL.
                val html = delegate.value as String?
                view.loadDataWithBaseURL(null, html ?: "", "text/html", "UTF-8", null)
            }
        }
    }
}
