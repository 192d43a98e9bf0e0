/*
 * Supplies the content drawn inside a dialog button. Each instance holds an index, and when it is
 * invoked with a row scope, composer and change flags, it emits one fixed label whose size, weight
 * and color depend on that index. The companion keeps shared instances for indexes 0 to 6, and any
 * other index reaches the else branch.
 */
package app.audio2

import androidx.compose.foundation.layout.c_2
import app.font.FontWeights
import app.layout.RowScope
import app.material.LocalAppColors
import app.material.Text
import app.modifier.Modifier
import app.textstyle.DefaultStyleLambda
import app.unit.sp
import compose.Composer
import kotlin.jvm.functions.Function3

// 对话框按钮内的文字
internal class DialogButtonLambda(private val index: Int) : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // Emits nothing when the flags under mask 0x51 equal 16 and the composer allows skipping.
        // The label depends only on index, which never changes for an instance.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (index) {
            0 -> Text(
                "\u540C\u610F\u5E76\u7EE7\u7EED", null, 0L, sp(16), null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 3078, 0, 131062
            )

            1 -> Text(
                "\u6682\u4E0D\u6388\u6743", null, 0L, sp(16), null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 3078, 0, 131062
            )

            // Indexes 2 and 4 emit the same label at 16 sp with emphasis weight, and the companion
            // exposes both, as startButton and startLabelButton.
            2 -> Text(
                "\u5F00  \u59CB", null, 0L, sp(16), FontWeights.emphasisWeight, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 199686, 0, 131030
            )

            3 -> {
                val fontSize = sp(18)
                // Index 3 is the only label whose color is read from the current LocalAppColors,
                // so it follows theme changes. Its text holds a line break and renders on two
                // lines at 18 sp.
                val titleColor = composer.consume(LocalAppColors).contentColor
                Text(
                    "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\n\u91CD\u8BD5",
                    c_2.c(Modifier, 1.0f), titleColor, fontSize, null, null, 0L,
                    DefaultStyleLambda(3), 0L, 0, false, 0, 0, null, composer, 3126, 0, 130544
                )
            }

            4 -> Text(
                "\u5F00  \u59CB", null, 0L, sp(16), FontWeights.emphasisWeight, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 199686, 0, 131030
            )

            5 -> Text(
                "\u5173\u95ED", null, 0L, sp(16), null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 3078, 0, 131062
            )

            // Passes 0L as the size, so unlike the other labels this one sets no font size of its
            // own.
            6 -> Text(
                "\u2715", null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 6, 0, 131070
            )

            else -> Text(
                "\u4FDD\u5B58", null, 0L, sp(12), null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 3072, 0, 131062
            )
        }
    }

    /**
     * One reusable instance per index; instances carry no state besides index.
     */
    companion object {
        @JvmField
        val agreeButton = DialogButtonLambda(0)
        @JvmField
        val declineButton = DialogButtonLambda(1)
        @JvmField
        val startButton = DialogButtonLambda(2)
        @JvmField
        val retryButton = DialogButtonLambda(3)
        @JvmField
        val startLabelButton = DialogButtonLambda(4)
        @JvmField
        val closeButton = DialogButtonLambda(5)
        @JvmField
        val closeIconButton = DialogButtonLambda(6)
    }
}
