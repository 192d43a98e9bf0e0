package app.ui.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import datacard.DataCard
import titlebar.TitleBar

// Restarts the text composable chosen by kind when its scope recomposes
class MessageActionFunction(val text: String, changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
    /**
     * The changed value passed here and to the constructor is ignored; each kind restarts with
     * fixed flags, 1 or 7.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> error("MessageActionFunction: kind 0 is in MessageActionFunction.ui.kt")
            1 -> TitleBar.render(text, composer, updateChangedFlags(7))
            // content of the card titled "我的数据"
            else -> DataCard.render(text, composer, updateChangedFlags(7))
        }
    }
}
