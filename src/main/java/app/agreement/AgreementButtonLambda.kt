/*
 * Renders one of three fixed text labels inside a box as a composable lambda, picking the label,
 * colour, size and weight by `kind`. The companion holds one shared instance each for kinds 0, 1
 * and 2. Any kind other than 0 or 1 takes the same branch as `disagreeButton`. Each branch reads
 * the current ThemeColors from the composer through LocalAppColors.contentColorLocal, so the
 * colour follows whichever theme is provided at that point.
 */
package app.agreement

import Q.*
import app.composeui.ComposeScreens
import compose.Composer
import font.FontStyle
import layout.BoxScope
import material.LocalAppColors
import material.TextKt
import material.ThemeColors
import kotlin.Unit
import kotlin.jvm.functions.Function3

class AgreementButtonLambda(val kind: Int) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                val flags = changedFlags and 81
                val shouldSkip = flags == 16 && composer.isSkipping()
                if (shouldSkip) {
                    // When skipping, this pass makes no TextKt.text call and does not read the
                    // theme colours.
                    composer.skipToEnd()
                } else {
                    TextKt.text(
                        "新用户开始",
                        null,
                        (composer.read(LocalAppColors.contentColorLocal) as ThemeColors).onPrimary,
                        ComposeScreens.packSize(16),
                        null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3078, 0, 131058
                    )
                }
            }
            1 -> {
                val flags = changedFlags and 81
                val shouldSkip = flags == 16 && composer.isSkipping()
                if (shouldSkip) {
                    composer.skipToEnd()
                } else {
                    // Unlike the other two branches, this one passes FontStyle.strong and size 18,
                    // and its trailing integer arguments to TextKt.text differ from theirs.
                    TextKt.text(
                        "同意并进入",
                        null,
                        (composer.read(LocalAppColors.contentColorLocal) as ThemeColors).onPrimary,
                        ComposeScreens.packSize(18),
                        FontStyle.strong,
                        null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199686, 0, 131026
                    )
                }
            }
            else -> {
                val flags = changedFlags and 81
                val shouldSkip = flags == 16 && composer.isSkipping()
                if (shouldSkip) {
                    composer.skipToEnd()
                } else {
                    // This branch alone uses secondaryText instead of onPrimary, with the smallest
                    // size, 14.
                    TextKt.text(
                        "不同意",
                        null,
                        (composer.read(LocalAppColors.contentColorLocal) as ThemeColors).secondaryText,
                        ComposeScreens.packSize(14),
                        null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3078, 0, 131058
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val newUserButton = AgreementButtonLambda(0)
        @JvmField
        val agreeButton = AgreementButtonLambda(1)
        @JvmField
        val disagreeButton = AgreementButtonLambda(2)
    }
}
