package lambdas

import androidx.compose.runtime.Composable
import app.ui.actions.ComposeCaseLambda

/** A compiled-form content slot that shows ComposeCaseLambda's [kind] for [captured] (ListItemLambda: 3 = a word's ✍️ px mark). */
class ItemContentLambda(private val kind: Int, private val captured: Any?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ComposeCaseLambda(kind, captured)(null)
    }
}
