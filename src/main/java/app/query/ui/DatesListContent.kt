/*
 * Composable content lambda that renders the dates list from the captured UI state, view model and
 * empty-state message, passing along the current composer.
 */
package app.query.ui

import app.query.screens.QueryScreens
import com.example.qiantu.query.DatesQueryViewModel
import compose.Composer

class DatesListContent(
    val variant: Int,
    val uiState: DatesQueryUiState,
    val viewModel: DatesQueryViewModel,
    val emptyMessage: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        if (variant == 0) QueryScreens.DatesList(uiState, viewModel, emptyMessage, p1)
        else QueryScreens.DatesList(uiState, viewModel, emptyMessage, p1)
    }
}
