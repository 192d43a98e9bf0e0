package app.query.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The calendar grid's shared cell contents (MonthGridItemsBuilder). */
object ComposeDefaults {
    /** An empty cell before day 1, as tall as a day cell (grid item content: scope, index, composer, changed). */
    @JvmField
    val leadingCellContent: Function4<Any?, Int, Composer, Int, Unit> = { _, _, composer, _ ->
        O.runComposable(composer) { Box(Modifier.fillMaxWidth().aspectRatio(1.3333334f)) }
    }
}
