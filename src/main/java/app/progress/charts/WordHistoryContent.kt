/*
 * Renders a word-history screen body in one of three states taken from the constructor's state
 * holders: a spinner while loading, a placeholder when the word list is empty, and otherwise a
 * header, a horizontally scrolling row of month chips and a lazy list of word rows. Tapping a chip
 * stores its month in selectedMonth and scrolls the list back to its first item through the same
 * LazyListState the list uses. Each chip also writes its x offset into listState whenever it is
 * laid out, so other code that reads those offsets shares listState with this screen.
 */
package app.progress.charts

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import state.ItemOffsets
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing the composable function type lets an instance be passed directly wherever content
 * taking PaddingValues is expected, such as a scaffold body. All inputs are fixed at construction,
 * so changes reach the UI only through the State and MutableState fields.
 */
class WordHistoryContent(
    val isLoading: State<Boolean>,
    val wordsState: MutableState<List<StudentWordHistory>>,
    val selectedTab: Int,
    val sortOrder: Int,
    val shape: ScrollState,
    val onWordSelected: LazyListState,
    val months: List<String>,
    val selectedMonth: MutableState<String?>,
    val scope: CoroutineScope,
    val listState: ItemOffsets,
    val rowStyles: Map<String, Any>
) : @Composable (PaddingValues) -> Unit {
    /**
     * Each branch applies the incoming padding to its outermost container, so none of the three
     * layouts draws under the surrounding bars.
     */
    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        // Loading is checked before the list, so a non-empty wordsState stays hidden behind the
        // spinner until isLoading turns false.
        val loading = isLoading.value
        if (loading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(text = "正在加载数据...")
                }
            }
        } else {
            // Reading wordsState.value here subscribes this composition to it, so replacing the
            // list recomposes the chips and their counts.
            val words = wordsState.value
            if (words.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "暂无单词历史数据",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize().padding(paddingValues)
                ) {
                    // The header receives selectedTab and sortOrder unchanged. Neither the chips
                    // nor the list below reads these two values.
                    HeaderSurface(selectedTab, sortOrder, currentComposer, 0)
                    Spacer(modifier = Modifier.height(8.dp))
                    // Horizontally scrolling month selector; each chip reports its position by index
                    Row(
                        modifier = Modifier
                            .horizontalScroll(shape)
                            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // A chip is selected only when its month equals selectedMonth.value. A
                        // null selection therefore highlights no chip, and duplicate month strings
                        // would both be highlighted.
                        months.forEachIndexed { index, month ->
                            val selected = selectedMonth.value == month
                            val containerColor = if (selected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.outline
                            }
                            val textColor = if (selected) {
                                MaterialTheme.colorScheme.onPrimary
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            }
                            val subTextColor = if (selected) {
                                MaterialTheme.colorScheme.onPrimary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                            // Counts how many words have this month among their dates. The count
                            // runs over the whole list for every chip on each recomposition; for
                            // example, 3 months and 200 words means 600 contains checks.
                            val wordCount = words.count { it.dates.contains(month) }
                            // The trailing Unit makes the lambda return Unit instead of the Job
                            // from launch, which matches the no-argument onClick that clickable
                            // takes. The selection is written first, then the scroll runs in scope
                            // and animates onWordSelected to item 0.
                            val clickAction = {
                                selectedMonth.value = month
                                scope.launch { onWordSelected.animateScrollToItem(0) }
                                Unit
                            }
                            // Keyed on index so each chip keeps the same callback across
                            // recompositions. It writes the chip's x offset into listState under
                            // its index every time the chip is positioned; an index past the list
                            // (not yet filled by ChartAnimator) is ignored, as BarChartBuilder does.
                            val onClickHandler = remember(index) {
                                { coordinates: LayoutCoordinates ->
                                    if (index < listState.size) listState[index] = coordinates.positionInParent().x
                                }
                            }
                            // Background and clickable come before padding, so the rounded colour
                            // and the tap area both cover the padded chip and not just its text.
                            Box(
                                modifier = Modifier
                                    .background(containerColor, RoundedCornerShape(6.dp))
                                    .clickable(onClick = clickAction)
                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                                    .onGloballyPositioned(onClickHandler)
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Months must be at least six characters long, with the year
                                    // first and then a two-digit month; for example, "202403"
                                    // shows as "2024-03". A shorter string makes substring throw
                                    // during composition.
                                    val prefix = month.take(4)
                                    val suffix = month.substring(4, 6)
                                    Text(
                                        text = "$prefix-$suffix",
                                        color = textColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                    // The second line shows the count computed above followed by
                                    // the counter word, for example "12 个".
                                    Text(
                                        text = "$wordCount 个",
                                        color = subTextColor,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // The list shares onWordSelected with the chip click handler, which is how a
                    // month tap resets the list's scroll position.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = onWordSelected,
                        contentPadding = PaddingValues(16.dp)
                    ) {
                        // Row contents come from wordHistoryItems using rowStyles. selectedMonth
                        // is not passed to it here.
                        wordHistoryItems(rowStyles)
                    }
                }
            }
        }
    }
}
