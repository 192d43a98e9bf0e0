/*
 * Wraps one of three composables behind a no-argument composable invoke, choosing by kind and
 * casting three untyped values to that composable's arguments: kind 0 shows a word dialog, 1 a
 * confirm dialog, and any other kind a horizontal distribution chart.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.progress.charts.HorizontalDistributionChart
import app.progress.charts.HorizontalDistributionConfig
import app.ui.dialogs.ConfirmDialog
import app.ui.dialogs.WordDialog
import com.example.qiantu.models.ChartItem

class DialogLambda(private val kind: Int, private val valueA: Any, private val valueB: Any, private val valueC: Any, private val changedFlags: Int) {
    @Composable operator fun invoke() {
        // Each value must have the type its kind expects, or the cast fails when invoke runs;
        // changedFlags is passed only to the word dialog.
        when(kind) {
            0->{
                val word=valueA as String
                val trans=valueB as String
                val onClick=valueC as (String) -> Unit
                WordDialog(word, trans, changedFlags, onClick)
            }
            1->{
                val title=valueA as String
                val content=valueB as String
                val onDismiss=valueC as (String) -> Unit
                ConfirmDialog(title, content, onDismiss)
            }
            else->{
                val chartItem=valueA as ChartItem
                val config=valueB as HorizontalDistributionConfig
                val distributionData=valueC as List<ChartItem>
                HorizontalDistributionChart(chartItem, config, distributionData)
            }
        }
    }
}
