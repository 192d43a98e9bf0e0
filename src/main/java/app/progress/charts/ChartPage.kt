/*
 * Shows one pager page: it takes the chart item at the requested index from the shared list state
 * and passes it to AppScreens.ChartItemContent, together with the view model and the
 * NavController.
 */
package app.progress.charts

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import b3.AppScreens
import com.example.qiantu.models.ChartItem
import com.example.qiantu.progress.ProgressViewModel

class ChartPage(
    val viewModel: ProgressViewModel,
    val navController: NavController,
    val pagerState: MutableState<List<ChartItem>>,
) {

    @Composable
    operator fun PagerScope.invoke(requestedPage: Int) {
        // The list is indexed directly, so a requestedPage outside its range throws.
        val initialPage = pagerState.value[requestedPage]
        AppScreens.ChartItemContent(
            chartItem = initialPage,
            selfVm = viewModel,
            navController = navController
        )

    }

}
