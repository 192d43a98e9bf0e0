/*
 * Tab click action that updates the selected-tab state first, then has the view model persist the
 * same index.
 */
package app.query.ui

import com.example.qiantu.query.DatesQueryViewModel
import compose.IntStateHolder

class TabIndexSaver(
    val tabIndex: Int,
    val viewModel: DatesQueryViewModel,
    val selectedTabIndex: IntStateHolder
) : Function0<Unit> {
    override fun invoke() {
        selectedTabIndex.intValue = tabIndex
        viewModel.saveCurrentTabIndex(tabIndex)
    }
}
