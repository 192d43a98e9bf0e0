/*
 * Fills the textbook picker's lazy list. It adds a sticky header for the current textbook when one
 * is set, then a sticky toolbar header, then one row per distinct publisher taken from the model's
 * book units. The Boolean overload hides the tips window and stores the inverse of the checked
 * flag as the next-show setting.
 */
package app.wordbook.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.ui.actions.ListItemMapper
import com.example.qiantu.list.KbSelectViewModel

@OptIn(ExperimentalFoundationApi::class)
internal class KbSelectListBuilder(
    private val model: KbSelectViewModel,
    kind: Int,
) : (LazyListScope) -> Unit {

    override operator fun invoke(scope: LazyListScope) {
        val model = model
        // The current-textbook header is added only once the book code is non-blank.
        if (model.currentStudentKb.bkcode.isNotBlank()) {
            scope.stickyHeader {
                KbSelectStickyHeader(0, model)(this, it) // 顶部粘性头：当前课本
            }
        }
        scope.stickyHeader(content = O.composableAs<@Composable LazyItemScope.(Int) -> Unit>(ToolbarLambdas.bookUnitLambda))
        val bookUnitList = model.bookUnitList
        // Sorting runs before distinct, so each publisher keeps the position of its first
        // occurrence and the rows follow the sort order. For example, publishers A, B, A after
        // sorting give rows A, B.
        val units = bookUnitList.sortedWith(ItemComparators(3)).map { it.publisher}.distinct()
        val unitListSize = units.size
        scope.items(
            count = unitListSize,
            contentType = ListItemMapper(units, 4, PlaceholderLambda.ZERO),
            itemContent = { KbUnitItemBuilder(units, model, 0)(this, it) },
        )
    }

    operator fun invoke(checked: Boolean){
        val model = model
        model.setShowTipsWin(false)
        // Inverted, so checked true stores false.
        model.setNextShowTips(!checked)
    }
}
