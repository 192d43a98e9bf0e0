package app.wordbook.ui

import androidx.compose.runtime.Composable
import app.wordbook.dialogs.WordDialogs
import com.example.qiantu.list.KbSelectViewModel

/** Shows one of two panels of a [KbSelectViewModel], chosen by [kind]. */
internal class SelectPanelLambda(
    private val viewModel: KbSelectViewModel,
    changed: Int,
    private val kind: Int
) : @Composable () -> Unit {
    /**
     * The changed argument is ignored. Any kind other than 0 shows the section.
     */
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> WordDialogs.ViewModelPanel(viewModel)
            else -> WordDialogs.ViewModelSection(viewModel)
        }
    }
}
