/*
 * Card header for the compensation and deferral report, shared as two singletons: one titled for
 * the current study period and one for the previous. Each renders a full-width padded row with the
 * title at the start and a details button with a right-arrow icon at the end.
 */
package app.query.ui

import app.composeui.ComposeScreens
import app.screens.ScreenHelpers
import app.theme.IconTextButton
import app.theme.LocalAppColors
import app.theme.ThemedText
import compose.Composer
import compose.layout.Arrangement
import compose.layout.CardScope
import compose.layout.Row
import compose.text.font.TextWeight
import compose.ui.Alignment
import compose.ui.Modifier
import compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

class ReportCardContent(val variant: Int) : Function3<CardScope, Composer, Int, Unit> {
    companion object {
        @JvmField val currentPeriod = ReportCardContent(0)
        @JvmField val previousPeriod = ReportCardContent(1)
    }
    override fun invoke(p1: CardScope, p2: Composer, p3: Int) = O.runComposable(p2) {
        // Variant 0 picks the current-period title; any other value, including the 1 used by
        // previousPeriod, picks the previous-period title.
        val title = if (variant == 0) "📋 本学习期补偿与顺延报告" else "📋 上学习期补偿与顺延报告"
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                ThemedText.render(text = title, color = LocalAppColors.current.textColor, fontSize = ComposeScreens.packSize(16), fontWeight = TextWeight.Title)
                IconTextButton.render(ScreenHelpers.getKeyboardArrowRightIcon(), "查看详情", null, LocalAppColors.current.textColor)
            }
        )
    }
}
