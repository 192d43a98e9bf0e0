package app.query.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import app.composable.ComposeLambda
import app.screens.helpIcon

/** The query screens' shared composable singletons: iconContent = the help button's icon (dates query, ComposeSlotLambda 2). */
object QueryComposables {
    @JvmField
    val iconContent = ComposeLambda(false, -1203457212, { composer: Composer, _: Int ->
        O.runComposable(composer) { Icon(helpIcon(), contentDescription = "查询说明") }
    })
}
