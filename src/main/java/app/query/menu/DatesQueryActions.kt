package app.query.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import app.screens.helpIcon
import com.example.qiantu.query.DatesQueryViewModel

/**
 * The dates query's top-bar actions (ScreenContentLambda2 kind 4 passes kind 2): a help icon that
 * opens the query's tips dialog.
 */
class DatesQueryActions(val kind: Int, val viewModel: DatesQueryViewModel) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = O.runComposable(composer) {
        IconButton(onClick = { viewModel.setShowTipsWin(true) }) { Icon(helpIcon(), contentDescription = "查询说明") }
    }
}
