package app.wordbook.ui

import android.support.v4.media.session.b_2
import androidx.compose.runtime.Composable
import app.wordbook.dialogs.WordDialogs
import com.example.qiantu.list.KbSelectViewModel

/**
 * Shows a panel of a [KbSelectViewModel] with a flag (kinds 0 and 1),
 * or the timer content with its end callback (kind 2).
 */
internal class ViewModelPanelLambda private constructor(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean
) : @Composable () -> Unit {
    /**
     * Only kinds 0 and 1 fit a view model. Any other kind reaches the timer branch, where casting
     * the view model to a function throws.
     */
    constructor(viewModel: KbSelectViewModel, flag: Boolean, changed: Int, kind: Int) : this(kind, viewModel, flag)

    /**
     * This constructor always uses kind 2 and ignores changed.
     */
    constructor(flag: Boolean, onTimerEnd: () -> Unit, changed: Int) : this(2, onTimerEnd, flag)

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> WordDialogs.ToggledPanel(target as KbSelectViewModel, flag)
            1 -> WordDialogs.ToggledSection(target as KbSelectViewModel, flag)
            else -> {
                // The flag and the end callback pass straight to b_2.e.
                @Suppress("UNCHECKED_CAST")
                b_2.e(flag, target as () -> Unit)
            }
        }
    }
}
