package app.progress.charts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ui.actions.ReviewContentRenderer
import com.example.qiantu.progress.ProgressViewModel
import kotlinx.coroutines.CoroutineScope

// The pieces the student word history page (ProgressHistoryScreen, compiled form) and the distribution charts call.

/** The history page's header card content: the student's reviewed words and check-in days (a class, as ComposableBlock takes it). */
class HeaderSurfaceContent(val days: Int, val words: Int) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("已复习单词", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                Text("$words 个", color = MaterialTheme.colorScheme.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("打卡天数", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                Text("$days 天", color = MaterialTheme.colorScheme.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Loads the history of the student the page is for (keyed on the student id). */
class LoadStudentHistoryEffect(
    val studentId: Int,
    val viewModel: ProgressViewModel,
    val code: String,
    val words: Int,
    val days: Int,
    val logs: Any?,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchStudentWordHistory(RankingItem(0, code, "", words, days, "", studentId))
    }
}

/** When the month buttons change, selects the latest month unless the selected one is still there. */
class PrefixSelectionEffect(
    val filterQuery: MutableState<String?>,
    val sidButtons: List<String>,
    continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (filterQuery.value !in sidButtons) {
            filterQuery.value = sidButtons.lastOrNull()
        }
    }
}

/** The word list of the history page: a card per date with that day's words (ReviewContentRenderer kind 1 draws them). */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.wordHistoryItems(groups: Map<String, Any>) {
    for ((date, entries) in groups) {
        item(key = date) {
            Text(date, modifier = Modifier.padding(vertical = 8.dp), color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Card(modifier = Modifier.fillMaxWidth(), content = ReviewContentRenderer(1, entries as List<Any?>) as @Composable ColumnScope.() -> Unit)
        }
    }
}

/** The distribution chart's canvas: the count bars over their ranges and the student's marker (DistributionChartDrawer). */
@Composable
fun DistributionBarsContent(
    distributionData: List<DistributionItem>,
    totalPeople: Int,
    config: HorizontalDistributionConfig,
    yAxisLabelColor: Color,
    bgBlocks: List<Triple<Int, Int, Float>>,
    studentValue: Float?,
    xAxisLabelColor: Color,
) {
    Canvas(
        modifier = Modifier.fillMaxSize(),
        onDraw = DistributionChartDrawer(
            distributionData, totalPeople, config, yAxisLabelColor.value.toLong(), bgBlocks, studentValue, xAxisLabelColor.value.toLong(),
        ),
    )
}

/** The shrunk facade ProgressScreenKt: a = drawWrappedWords (ReviewContentRenderer kind 1). */
object ProgressScreenKt {
    @JvmStatic
    fun a(words: List<String>, composer: Composer, changed: Int) = drawWrappedWords(ArrayList(words), composer, changed)
}

// Restart lambdas: each re-runs its compiled-form composable with the captured arguments.

class WrappedWordsRestart(val words: ArrayList<String>, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = drawWrappedWords(words, composer, Q.c_2.t(changed or 1))
}

class HeaderSurfaceRestart(val firstCount: Int, val secondCount: Int, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = HeaderSurface(firstCount, secondCount, composer, Q.c_2.t(changed or 1))
}

class ProgressHistoryScreenRestart(
    val navController: NavController,
    val studentId: Int,
    val code: String,
    val firstOption: Int,
    val secondOption: Int,
    val viewModel: ProgressViewModel,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ProgressHistoryScreen(navController, studentId, code, firstOption, secondOption, composer, Q.c_2.t(changed or 1))
}
