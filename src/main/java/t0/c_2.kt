// t0.c_2: a shrunk merge class: compose ui-unit's sp (A(n) = n.sp, returned packed: compiled form passes a
// TextUnit as its Long packedValue; O.textUnit unpacks it), and the screen set_daily_word_count
// (NavRouteLambda2 6 calls it as c).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t0

import androidx.compose.ui.unit.sp

object c_2 {
    @JvmStatic fun A(value: Int): Long = value.sp.packedValue
    @JvmStatic fun A(value: Float): Long = value.sp.packedValue
    @JvmStatic fun A(value: Double): Long = value.sp.packedValue

    /** set_daily_word_count (the first start's daily count): the daily count page, ComposeScreens.DailyWordCountScreen. */
    @JvmStatic fun c(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        app.composeui.ComposeScreens.DailyWordCountScreen(navController, composer, changed)
}
