/*
 * Bundles seven screen bodies and a fallback into one three-argument function object. The primary
 * constructor stores a selector and four untyped values, and the secondary constructors only
 * reorder their arguments into those slots. The content property picks one composable lambda from
 * the selector, and each branch casts the stored values to the types it needs. invoke passes the
 * receiver, composer and changed flags on to that lambda. Callers must pass a receiver of the kind
 * the branch expects: RowScope for kind 0, and PaddingValues for kinds 1, 2, 3, 5 and 6.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.audio2.PromptContent
import app.composeui.ComposeScreens
import app.profile.verify.ClassManagementUiState
import app.profile.verify.DialogButtonContents
import app.profile.verify.GradeSelectAction
import app.profile.verify.NameOptionCard
import app.progress.charts.ChartPage
import app.ui.intro.AppScreens
import app.wordbook.ui.ItemComparators
import app.wordbook.ui.ContentLambda
import androidx.compose.runtime.currentComposer
import com.example.qiantu.models.ChartItem
import com.example.qiantu.list.BookPlanViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.StudentKb
import com.example.qiantu.progress.ProgressViewModel

/**
 * Screen content blocks; [kind] selects which block is drawn with the four captured values.
 */
@Suppress("UNCHECKED_CAST")
class ComposeScreenLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The MutableState given second lands in the fourth slot, and kind comes last. Example:
     * ComposeScreenLambda(items, tab, dest, nav, 0) stores dest as second, nav as third and tab as
     * fourth, which is the order kind 0 reads.
     */
    constructor(first: Any?, fourth: MutableState<*>, second: Any?, third: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * The two states swap slots: the third argument becomes fourth and the fourth becomes third.
     * For the fallback branch, a call (a, b, x, y, k) stores x as fourth and y as third, so
     * PromptContent still receives a, b, x, y in call order.
     */
    constructor(first: Any?, second: Any?, fourth: MutableState<*>, third: MutableState<*>, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * The branch is fixed once the object is built. The casts inside each branch run only when
     * that block is composed, so a value of the wrong type throws ClassCastException at draw time,
     * not at construction.
     */
    private val content: @Composable (Any?) -> Unit = when (kind) {
        // Draws one NavigationBarItem per route in list order; an empty list draws an empty row.
        0 -> { receiver ->
            val items = first as List<NavRoute>
            val currentDestination = second as NavDestination?
            val navController = third as NavController
            val selectedTab = fourth as MutableState<*>
            with(receiver as RowScope) {
                for (item in items) {
                    // An item is selected when any destination in the current destination's
                    // hierarchy, meaning itself and its parents, has the item's route. A null
                    // destination makes the chain yield null, and null == true is false, so no
                    // item is selected.
                    val selected = currentDestination?.hierarchy?.any { it.route == item.route } == true
                    // Clicks go through ActionLambda kind 0 with the same item, destination and
                    // controller. The icon is drawn by ScreenContentLambda2 with the selected-tab
                    // state, called with currentComposer and 0 as its changed flags.
                    NavigationBarItem(
                        selected = selected,
                        onClick = { ActionLambda(0, item, currentDestination, navController).invoke() },
                        icon = { ScreenContentLambda2(item, currentDestination, selectedTab, 0).invoke(currentComposer, 0) },
                        label = { NavRouteLabel(item, currentDestination) },
                    )
                }
            }
        }
        // Plan list screen: a heading, the scrolling plans, and an optional explanation dialog
        // over them.
        1 -> { receiver ->
            val innerPadding = receiver as PaddingValues
            val plans = first as State<List<*>>
            val showExplanation = second as State<Boolean>
            val explanationLines = third as State<List<*>>
            val viewModel = fourth as BookPlanViewModel
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.background, RectangleShape),
            ) {
                Spacer(Modifier.height(1.dp))
                // The heading embeds plans.value.size, so reading the state makes the text
                // recompose when the number of plans changes.
                Text(
                    text = "\u63a5\u4e0b\u6765${plans.value.size}\u672c\u4e66\u7684\u9605\u8bfb\u89c4\u5212",
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The rows are built by ContentLambda kind 0 from the same plans state that the
                // heading counts.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    content = ContentLambda(plans as MutableState<*>, 0),
                )
            }
            // The dialog is outside the Column and composed only while the state is true, so it
            // disappears on the next composition after the flag turns false. Lines are joined with
            // a blank line between them: ["a", "b"] becomes "a\n\nb", and a single line passes
            // through unchanged.
            if (showExplanation.value) {
                val explanation = explanationLines.value.joinToString("\n\n")
                // The dialog's action is ViewModelActionHandler kind 7 bound to the view model.
                AppScreens.ConfirmDialog(
                    "\u9605\u8bfb\u89c4\u5212\u8bf4\u660e",
                    explanation,
                    ViewModelActionHandler(7, viewModel),
                )
            }
        }
        // Textbook picker grid for the selected publisher and level.
        2 -> { receiver ->
            val innerPadding = receiver as PaddingValues
            val viewModel = first as KbSelectViewModel
            val gridState = second as LazyGridState
            val publisher = third as State<String>
            val level = fourth as State<Int>
            // A unit is kept only when both its publisher and its level match the current state
            // values; the list is rebuilt on every composition, and no match gives an empty grid.
            // bookUnitList has a row per unit: each textbook shows once.
            val kbs = viewModel.bookUnitList
                .filter { it.publisher == publisher.value && it.bklevel == level.value }
                .map { StudentKb(it.bkcode, it.bkname) }
                .distinct()
                .sortedWith(ItemComparators(2))
            // Two fixed columns, so five books fill three rows with one card in the last. The
            // outer 8dp padding shrinks the grid itself, while innerPadding becomes content
            // padding so items can scroll under the bars. Scroll position lives in the caller's
            // gridState, and NavRouteLambda kind 10 draws the cards from kbs and the view model.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(8.dp),
                state = gridState,
                contentPadding = innerPadding,
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = { NavRouteLambda(10, kbs, viewModel).invoke(this) },
            )
        }
        // Class management list, with a spinner while loading.
        3 -> { receiver ->
            val innerPadding = receiver as PaddingValues
            val listState = first as LazyListState
            val uiState = second as State<ClassManagementUiState>
            // While loading, a centered spinner replaces the whole list. Because listState is held
            // by the caller, the scroll position is still there when the list returns, as long as
            // the caller keeps the same state object.
            if (uiState.value.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            } else {
                // Rows come from ScreenContentLambda kind 4, given the ui state, the fourth value
                // as a MutableState and the untyped third value. Padding is applied as content
                // padding, not as a modifier.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = innerPadding,
                    content = { ScreenContentLambda(uiState, fourth as MutableState<*>, third, 4).invoke(this) },
                )
            }
        }
        // Dialog body; the receiver is ignored and all four values are read as title, message and
        // two click handlers.
        4 -> { _ ->
            val title = first as String
            val message = second as String
            val onFirstButton = third as () -> Unit
            val onSecondButton = fourth as () -> Unit
            // Title, message and button row are stacked with 16dp and then 24dp gaps, all inside
            // 24dp of padding.
            Column(Modifier.padding(24.dp)) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = message,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 16.sp,
                )
                Spacer(Modifier.height(24.dp))
                // The buttons are pushed to the right edge: first the light gray one with the
                // dismiss label and the first handler, then an 8dp gap, then the primary-colored
                // one with the confirm label and the second handler.
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End,
                ) {
                    Button(
                        onClick = onFirstButton,
                        colors = ButtonDefaults.buttonColors(containerColor = Color.LightGray),
                        content = DialogButtonContents.dismissLabel,
                    )
                    Spacer(Modifier.width(8.dp))
                    Button(
                        onClick = onSecondButton,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                        content = DialogButtonContents.confirmLabel,
                    )
                }
            }
        }
        // Grade picker: up to five option cards in two rows, then a book list below.
        5 -> { receiver ->
            val innerPadding = receiver as PaddingValues
            val options = first as State<List<Pair<String, String>>>
            val selectedValue = second as MutableState<String>
            val books = third as State<List<*>>
            val selectedName = fourth as MutableState<String>
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding).padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(8.dp))
                // With fewer than three options neither row is drawn, and only the 16dp spacer
                // between them remains.
                Column(
                    modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // First row: the first three options
                    if (options.value.size >= 3) {
                        // Each card has weight 1, so the three cards share the row width equally
                        // after the 8dp gaps.
                        Row(
                            modifier = Modifier.fillMaxWidth(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        ) {
                            for ((name, value) in options.value.take(3)) {
                                // Selection compares the pair's second element, not its name. If
                                // two options share a value, both are highlighted together.
                                val selected = selectedValue.value == value
                                Card(
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(onClick = GradeSelectAction(name, value, selectedName, selectedValue, 0)),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = if (selected) {
                                            MaterialTheme.colorScheme.primary
                                        } else {
                                            MaterialTheme.colorScheme.surfaceVariant
                                        },
                                    ),
                                    elevation = CardDefaults.cardElevation(defaultElevation = if (selected) 4.dp else 2.dp),
                                ) {
                                    // The card's inner content comes from NameOptionCard, which
                                    // gets the option value and the selected-value state.
                                    NameOptionCard(value, selectedValue)(this)
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // Second row: up to two more options
                    if (options.value.size > 3) {
                        Row(
                            modifier = Modifier.fillMaxWidth(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        ) {
                            // drop(3).take(2) picks the fourth and fifth options, so with seven
                            // options the sixth and seventh are never shown. With exactly four
                            // options, the single card still has weight 1 and fills the whole row.
                            for ((name, value) in options.value.drop(3).take(2)) {
                                val selected = selectedValue.value == value
                                Card(
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable(onClick = GradeSelectAction(name, value, selectedName, selectedValue, 1)),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = if (selected) {
                                            MaterialTheme.colorScheme.primary
                                        } else {
                                            MaterialTheme.colorScheme.surfaceVariant
                                        },
                                    ),
                                    elevation = CardDefaults.cardElevation(defaultElevation = if (selected) 4.dp else 2.dp),
                                ) {
                                    NameOptionCard(value, selectedValue)(this)
                                }
                            }
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                // The book list below the cards is rebuilt from the current value of the books
                // state.
                ComposeScreens.bookList(books.value)
            }
        }
        // Progress charts, shown as a swipeable pager with a page indicator above it.
        6 -> { receiver ->
            val innerPadding = receiver as PaddingValues
            val pagerState = first as PagerState
            val viewModel = second as ProgressViewModel
            val navController = third as NavController
            val pages = fourth as MutableState<List<*>>
            Column(Modifier.padding(innerPadding).fillMaxSize()) {
                // The dot count comes from pages.value.size and the highlighted dot from
                // pagerState.currentPage.
                AppScreens.PageIndicator(
                    pages.value.size,
                    pagerState.currentPage,
                    Modifier.fillMaxWidth(1f).padding(vertical = 12.dp),
                )
                // The pager's page count comes from the caller's pagerState, not from pages, so
                // the two must agree for the indicator to match the pages shown. Each page index
                // goes to ChartPage with the view model, controller and pages state.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 0.dp),
                    pageSpacing = 0.dp,
                ) { page ->
                    ChartPage(viewModel, navController, pages as MutableState<List<ChartItem>>).run { invoke(page) }
                }
            }
        }
        else -> { _ ->
            Surface(
                modifier = Modifier.padding(8.dp).fillMaxWidth(1f),
                shape = RoundedCornerShape(16.dp),
                tonalElevation = 4.dp,
            ) {
                // Every kind outside 0 to 6, such as 7 or -1, lands here. The two Boolean states
                // are passed fourth before third, and the first two values must be Strings.
                PromptContent(first as String, second as String, fourth as MutableState<Boolean>, third as MutableState<Boolean>)
            }
        }
    }

    // A composable lambda with one parameter is compiled to (parameter, Composer, changed flags)
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        val body = O.composableAs<Function3<Any?, Composer, Int, Any?>>(content)
        // composer must be a Composer and changed a Number, or the casts throw before the body
        // runs. changed is narrowed with toInt.
        body(receiver, composer as Composer, (changed as Number).toInt())
        // Whatever the body returns is discarded, so callers always get Unit.
        return Unit
    }
}
