/*
 * Holds twelve singleton composable bodies, kinds 0 through 11, each drawing either an icon or one
 * line of text in the theme's content color. invoke takes the Composer and a change-flags int, and
 * every branch uses the same skip test before drawing. The fixed instances are shared, so other
 * classes wrap them in ComposeLambda objects instead of creating new ones.
 */
package app.wordbook.ui;

import app.material.IconViews;
import material.LocalAppColors;
import app.material.TextViews;
import material.ThemeColors;
import app.modifier.ModifierCompanion;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.playback.AppScreensKt;
import app.screens.ScreenHelpers;
import app.composeui.ComposeScreens;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdas implements Function2 {
    /**
     * Each static instance fixes one kind. helpDialogTitle has kind 11, which no case names, so it
     * renders through the default branch.
     */
    public static final ComposableLambdas helpTitle = new ComposableLambdas(0);
    public static final ComposableLambdas changeBookLabel = new ComposableLambdas(1);
    public static final ComposableLambdas nextStepTitle = new ComposableLambdas(2);
    public static final ComposableLambdas helpIcon = new ComposableLambdas(3);
    public static final ComposableLambdas bookUnitTitle = new ComposableLambdas(4);
    public static final ComposableLambdas nextStepButton = new ComposableLambdas(5);
    public static final ComposableLambdas switchUnitButton = new ComposableLambdas(6);
    public static final ComposableLambdas nextStepDialog = new ComposableLambdas(7);
    public static final ComposableLambdas allVersionsTitle = new ComposableLambdas(8);
    public static final ComposableLambdas nextStepFooter = new ComposableLambdas(9);
    public static final ComposableLambdas allYearsTitle = new ComposableLambdas(10);
    public static final ComposableLambdas helpDialogTitle = new ComposableLambdas(11);
    /**
     * Chooses the branch in invoke; the values in use are 0 to 11.
     */
    public final int kind;

    public ComposableLambdas(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Masking with 11 (binary 1011) keeps bits 0, 1 and 3. Only a masked value of 2, with a
        // skipping composer, skips the body. For example, flags 6 mask to 2 and may skip, while 3
        // masks to 3 and always draws.
        int intValue = ((Number) obj2).intValue() & 11;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Kinds 0, 3 and the default draw the same help-outline icon with the escaped
                // description, a modifier built with 24 and the consumed content color.
                if (intValue != 2 || !composer.getSkipping()) {
                    ImageVector helpOutline = AppScreensKt.getHelpOutline();
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor;
                    IconViews.icon(helpOutline, "\u5e2e\u52a9", androidx.compose.foundation.layout.c_2.i(ModifierCompanion.instance, 24), color, composer, 432, 0);
                } else {
                    // skipToGroupEnd leaves this group's earlier output in place instead of
                    // drawing again.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                if (intValue != 2 || !composer.getSkipping()) {
                    // The packed size passed to text comes from packSize. The two label kinds, 1
                    // and 6, use 16, while the three title kinds, 4, 8 and 10, use 14.
                    long packSize = ComposeScreens.packSize(16);
                    TextViews.text("\u66f4\u6362\u5f53\u524d\u8bfe\u672c", null, 0L, packSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                if (intValue != 2 || !composer.getSkipping()) {
                    // Kinds 2, 5, 7 and 9 draw the same right-arrow icon with no modifier and the
                    // content color.
                    IconViews.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 3:
                if (intValue != 2 || !composer.getSkipping()) {
                    ImageVector helpOutline = AppScreensKt.getHelpOutline();
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor;
                    IconViews.icon(helpOutline, "\u5e2e\u52a9", androidx.compose.foundation.layout.c_2.i(ModifierCompanion.instance, 24), color, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 4:
                if (intValue != 2 || !composer.getSkipping()) {
                    long packSize2 = ComposeScreens.packSize(14);
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor;
                    // Title kinds pass a modifier chain and the content color explicitly. The
                    // label kinds leave both as null and 0L.
                    TextViews.text("\u4e66\u4e2d\u5355\u5143", androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1.0f), 16, 12), color, packSize2, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3126, 0, 131056);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 5:
                if (intValue != 2 || !composer.getSkipping()) {
                    IconViews.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 6:
                if (intValue != 2 || !composer.getSkipping()) {
                    long packSize3 = ComposeScreens.packSize(16);
                    // Same shape as kind 1; only the escaped label string differs.
                    TextViews.text("\u5207\u6362\u8d77\u59cb\u5355\u5143", null, 0L, packSize3, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 7:
                if (intValue != 2 || !composer.getSkipping()) {
                    IconViews.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 8:
                if (intValue != 2 || !composer.getSkipping()) {
                    long packSize4 = ComposeScreens.packSize(14);
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor;
                    // Same as kind 4 apart from the escaped title string.
                    TextViews.text("\u5168\u90e8\u7248\u672c", androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1.0f), 16, 12), color, packSize4, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3126, 0, 131056);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 9:
                if (intValue != 2 || !composer.getSkipping()) {
                    IconViews.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 10:
                if (intValue != 2 || !composer.getSkipping()) {
                    long packSize5 = ComposeScreens.packSize(14);
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor;
                    // The third title variant; again only the text differs from kinds 4 and 8.
                    TextViews.text("\u5168\u90e8\u53ef\u7528\u5e74\u7ea7", androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1.0f), 16, 12), color, packSize5, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3126, 0, 131056);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                if (intValue != 2 || !composer.getSkipping()) {
                    ImageVector helpOutline = AppScreensKt.getHelpOutline();
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).contentColor;
                    IconViews.icon(helpOutline, "\u5e2e\u52a9", androidx.compose.foundation.layout.c_2.i(ModifierCompanion.instance, 24), color, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
