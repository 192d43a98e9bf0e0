package app.query.ui

import A.E_2
import A.F_2
import compose.StateHolder
import Q4.DateFormatter
import O4.YearMonth
import Y.o_2
import androidx.navigation.u_2

class MonthGridItemsBuilder(
    val monthIndex: Int,
    val fontSize: Int,
    val yearMonth: YearMonth,
    val dataExtend: DateFormatter,
    val monthData: StateHolder<*>,
    val navController: u_2
) : (F_2) -> Unit {
    override fun invoke(lazyGridScope: F_2) {
        // First block of cells shares one fixed composable, the second block gets the month-specific content
        E_2.i(lazyGridScope, monthIndex, ComposeDefaults.leadingCellContent)
        // monthIndex is paired with the shared leading content and fontSize with this
        // month-specific content.
        val header = o_2(true, -1805665873, ReviewListItemContent(yearMonth, dataExtend, monthData, navController, 1))
        E_2.i(lazyGridScope,fontSize,header)
    }
}
