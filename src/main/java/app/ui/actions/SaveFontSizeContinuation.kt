/*
 * Suspend callable that runs the read-book view model's font-size save.
 */
package app.ui.actions

import com.example.qiantu.checkin.ReadBookViewModel

class SaveFontSizeContinuation(
    private val viewModel: ReadBookViewModel
) {
    suspend operator fun invoke() {
        viewModel.saveFontSize(0)
    }
}
