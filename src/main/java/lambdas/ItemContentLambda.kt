package lambdas

import androidx.compose.runtime.Composer
import app.ui.actions.ComposeCaseLambda

/**
 * A compiled-form content slot (a button's RowScope content, called as (scope, composer, changed)) that shows
 * ComposeCaseLambda's [kind] for [captured] (ListItemLambda: 3 = a word's ✍️ px mark).
 */
class ItemContentLambda(private val kind: Int, private val captured: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        O.runComposable(composer as Composer) { ComposeCaseLambda(kind, captured)(null) }
}
