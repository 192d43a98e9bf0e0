/*
 * Draws fourteen small composable bodies from one Function2 class, each exposed as a shared static
 * instance so wrappers can refer to it without allocating. invoke casts the boxed Composer and
 * changed flags and first decides whether the group can be skipped. Otherwise it draws one of
 * three things: a right-arrow icon in the theme's icon color, a text label in the theme's text
 * color sized by ComposeScreens.packSize(16), or a spacer whose modifier is built from
 * ModifierCompanion.instance and 52. Cases that draw the same thing are written out separately
 * with identical code, so a change to one look must be repeated in each of its cases.
 */
package app.profile.verify;

import app.composeui.ComposeScreens;
import app.screens.ScreenHelpers;

import androidx.compose.runtime.Composer;

import material.ButtonKt;
import material.LocalAppColors;
import material.TextKt;
import material.ThemeColors;

import modifier.ModifierCompanion;

import spacing.SpacerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable bodies shared by several screens; {@code index} selects which one is drawn. */
public final class ScreenContentLambda implements Function2 {
    /**
     * Built once at class load. Indexes 0 to 12 each have their own case, and instance13 reaches
     * the default branch, as would any other value given to the public constructor.
     */
    public static final ScreenContentLambda instance0 = new ScreenContentLambda(0);
    public static final ScreenContentLambda instance1 = new ScreenContentLambda(1);
    public static final ScreenContentLambda instance2 = new ScreenContentLambda(2);
    public static final ScreenContentLambda instance3 = new ScreenContentLambda(3);
    public static final ScreenContentLambda instance4 = new ScreenContentLambda(4);
    public static final ScreenContentLambda instance5 = new ScreenContentLambda(5);
    public static final ScreenContentLambda instance6 = new ScreenContentLambda(6);
    public static final ScreenContentLambda instance7 = new ScreenContentLambda(7);
    public static final ScreenContentLambda instance8 = new ScreenContentLambda(8);
    public static final ScreenContentLambda instance9 = new ScreenContentLambda(9);
    public static final ScreenContentLambda instance10 = new ScreenContentLambda(10);
    public static final ScreenContentLambda instance11 = new ScreenContentLambda(11);
    public static final ScreenContentLambda instance12 = new ScreenContentLambda(12);
    public static final ScreenContentLambda instance13 = new ScreenContentLambda(13);
    /**
     * Set once in the constructor and read only by the switch in invoke.
     */
    public final int index;

    public ScreenContentLambda(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.index) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Skipping happens only when changed masked with 11 (binary 1011) is exactly 2 and
                // getSkipping() is true. For example, 2 & 11 = 2 and 6 & 11 = 2 can skip, while 3
                // & 11 = 3 and 10 & 11 = 10 always draw.
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    // skipToGroupEnd leaves what the previous composition drew in place instead of
                    // rebuilding it.
                    composer.skipToGroupEnd();
                } else {
                    // consume reads the nearest provided LocalAppColors.contentColorLocal value,
                    // so the arrow follows whatever ThemeColors an enclosing provider sets.
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    // This arrow-icon call, with these exact arguments, is repeated in cases 1, 3,
                    // 5, 6, 7, 8 and 9.
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            // Same drawing as case 0. It stays a separate instance because ScreenKeysRegistry
            // wraps instance0 and instance1 under different keys.
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The long from ComposeScreens.packSize(16) is passed to text as its size.
                    // Case 4 builds the same value.
                    long size = ComposeScreens.packSize(16);
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).textColor;
                    // Case 4 makes the same text call and differs only in the label string.
                    TextKt.text("关联、修改或删除手机号", null, color, size, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long size = ComposeScreens.packSize(16);
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).textColor;
                    // The arguments match case 2 exactly apart from the label, so a style change
                    // to one label must be repeated in the other.
                    TextKt.text("加入或退出班级", null, color, size, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            // Cases 5 through 9 all repeat the arrow icon from case 0.
            case 6: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    long color = ((ThemeColors) composer.consume(LocalAppColors.contentColorLocal)).iconColor;
                    ButtonKt.icon(ScreenHelpers.getKeyboardArrowRightIcon(), "\u4e0b\u4e00\u6b65", null, color, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Cases 10, 11, 12 and the default branch all draw this same spacer.
                    SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.l(ModifierCompanion.instance, 52));
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.l(ModifierCompanion.instance, 52));
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.l(ModifierCompanion.instance, 52));
                }
                return Unit.INSTANCE;
            }
            // Handles index 13 and any value outside 0 to 12, so an unknown index draws a spacer
            // rather than failing.
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.l(ModifierCompanion.instance, 52));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
