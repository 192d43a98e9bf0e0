// androidx.compose.ui.viewinterop.a_2.a(factory, modifier, update, composer, changed, default): ui's AndroidView
// in compiled form (a View made by factory(context), updated by update(view)).
@file:Suppress("UNCHECKED_CAST")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    @JvmStatic
    fun a(factory: Any, modifier: Any?, update: Any, composer: Composer, changed: Int, default: Int) =
        O.runComposable(composer) {
            AndroidView(
                factory = { context -> (factory as (Context) -> Any?)(context) as View },
                modifier = (modifier as Modifier?) ?: Modifier,
                update = { view -> (update as (View) -> Any?)(view) },
            )
        }
}
