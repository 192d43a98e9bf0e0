/*
 * Draws the inside of a button or card from one label string, picking a variant by kind: styled
 * text, color-tagged text, an icon with text, a titled column, or a reformatted date. Every branch
 * casts p2 to Composer, and all but kind 0 and the fallback read p3 as change flags and may skip
 * recomposition. Colors come from the ThemeColors consumed through
 * LocalAppColors.contentColorLocal, and text sizes from ComposeScreens.sp. Kind 5 builds its icons
 * lazily into static fields held by WordDialogs and ComposeScreens.
 */
package app.ui.actions

import Q.*
import app.audio2.ColorTagText
import font.FontStyle
import graphics.ColorPalette
import graphics.SolidFill
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import layout.Arrangement
import layout.ColumnPolicies
import layout.PaddingValues
import layout.SpacerKt
import app.profile.verify.MappingLambda
import material.IconComposable
import material.LocalAppColors
import material.TextComposable
import material.ThemeColors
import node.ComposeNodeCompanion
import path.PathBuilder
import runtime.Composer
import runtime.ComposerHelpers
import runtime.ComposerSlotEmpty
import app.composeui.ComposeScreens
import style.DefaultStyleLambda
import ui.AlignmentDefaults
import ui.ModifierCompanion
import ui.ModifierMaterializer
import vector.ImageVector
import vector.ImageVectorBuilder
import words.WordDialogs

/**
 * Renders one of nine content variants (kind 9 is in ButtonContentRenderer.lib.kt), chosen by kind, and all of them show label. p2 is always
 * the Composer, and most kinds read p3 as change flags. Any kind outside 0..9 falls through to the
 * smaller tagged-text variant at the end.
 */
class ButtonContentRenderer(label: String, kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    val kind: Int = kind
    /**
     * Shown by every branch; kind 5 also compares it to pick the icon, and kind 8 reads its first
     * eight characters as a date.
     */
    val label: String = label

    /**
     * Always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = this.kind
        // Read only by the kind 7 column, as its horizontal alignment.
        val horizontalAlignment = AlignmentDefaults.horizontalAlignment
        // Local copy so kind 8 can rewrite the displayed text without touching the field; the
        // other branches read this.label directly.
        var label = this.label
        val changedFlag = 4
        val baseModifier = ModifierCompanion.INSTANCE
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val fontSize = ComposeScreens.sp(20)
                val tagSize = ComposeScreens.sp(30)
                // Kind 0 neither reads p3 nor asks to skip, so it emits its tagged text on every
                // call.
                ColorTagText.ColorTaggedText(this.label, fontSize, tagSize, null, composer, 432)
            }
            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Mask 0x51 keeps bits 0, 4 and 6, and the body is skipped only when bit 4 is the
                // only one of them set and the composer allows skipping. For example changed 16 or
                // 18 masks to 16 and may skip, while 17 masks to 17 and 80 to 80, so both render.
                // Kinds 2 to 8 use the same test.
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val fontSize = ComposeScreens.sp(18)
                    // The text color follows whatever ThemeColors the surrounding tree provides at
                    // this point.
                    val color = (composer.consume(LocalAppColors.contentColorLocal) as ThemeColors).onPrimary
                    val textModifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0F)
                    val textAlign = DefaultStyleLambda(3)
                    TextComposable.Text(this.label, textModifier, color, fontSize, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer, 3120, 0, 130544)
                }
            }
            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val fontSize = ComposeScreens.sp(14)
                    val color = (composer.consume(LocalAppColors.contentColorLocal) as ThemeColors).onSecondary
                    val textAlign = DefaultStyleLambda(3)
                    // Unlike kind 1, no modifier is passed here, so the text only takes its own
                    // size.
                    TextComposable.Text(this.label, null, color, fontSize, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130546)
                }
            }
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val fontSize = ComposeScreens.sp(20)
                    val color = (composer.consume(LocalAppColors.contentColorLocal) as ThemeColors).onSurface
                    val weight = FontStyle.buttonWeight
                    TextComposable.Text(this.label, null, color, fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
                }
            }
            4 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val color = (composer.consume(LocalAppColors.contentColorLocal) as ThemeColors).onPrimaryContainer
                    val fontSize = ComposeScreens.sp(20)
                    val weight = FontStyle.headerWeight
                    val textModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c(baseModifier,
                            1.0F), 16F, 12F)
                    val textAlign = DefaultStyleLambda(3)
                    TextComposable.Text(this.label, textModifier, color, fontSize, weight, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer, 199680, 0, 130512)
                }
            }
            5 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Both icons are built once and cached in a static field
                    val icon: ImageVector
                    // Only a label equal to this escaped string gets the person-add icon; every
                    // other label, including an empty one, gets the exit icon.
                    if (label == "\u52a0\u5165") {
                        val cached = WordDialogs.personAddIcon
                        // The static field is a lazy cache: the first kind 5 call with this label
                        // builds the vector and stores it, and later calls reuse that same
                        // ImageVector.
                        if (cached != null) {
                            icon = cached
                        } else {
                            // Both icons use a 24 by 24 viewport and a single solid fill.
                            val builder = ImageVectorBuilder("Filled.PersonAdd", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                            val fill = SolidFill(ColorPalette.iconColor)
                            val path = PathBuilder(1)
                            // First shape: a circle of radius 4 centred at (15, 8), drawn as four
                            // curves starting from its bottom point (15, 12).
                            path.moveTo(15.0F, 12.0F)
                            path.curveToRelative(2.21F, 0.0F, 4.0F, -1.79F, 4.0F, -4.0F)
                            path.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F)
                            path.reflectiveCurveToRelative(-4.0F, 1.79F, -4.0F, 4.0F)
                            path.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F)
                            path.close()
                            // Second shape: a plus sign whose vertical bar spans x 4 to 6 and y 7
                            // to 15, and whose horizontal bar spans x 1 to 9 and y 10 to 12.
                            path.moveTo(6.0F, 10.0F)
                            path.lineTo(6.0F, 7.0F)
                            path.lineTo(4.0F, 7.0F)
                            path.verticalLineToRelative(3.0F)
                            path.lineTo(1.0F, 10.0F)
                            path.verticalLineToRelative(2.0F)
                            path.horizontalLineToRelative(3.0F)
                            path.verticalLineToRelative(3.0F)
                            path.horizontalLineToRelative(2.0F)
                            path.verticalLineToRelative(-3.0F)
                            path.horizontalLineToRelative(3.0F)
                            path.verticalLineToRelative(-2.0F)
                            path.lineTo(6.0F, 10.0F)
                            path.close()
                            // Third shape: the body, curving from (15, 14) down to a flat base
                            // from x 7 to 23 at y 20.
                            path.moveTo(15.0F, 14.0F)
                            path.curveToRelative(-2.67F, 0.0F, -8.0F, 1.34F, -8.0F, 4.0F)
                            path.verticalLineToRelative(2.0F)
                            path.horizontalLineToRelative(16.0F)
                            path.verticalLineToRelative(-2.0F)
                            path.curveToRelative(0.0F, -2.66F, -5.33F, -4.0F, -8.0F, -4.0F)
                            path.close()
                            // All three shapes go into one path, and build() runs only after that
                            // path is added.
                            ImageVectorBuilder.addPath(builder, path.nodes, fill)
                            icon = builder.build()
                            WordDialogs.personAddIcon = icon
                        }
                    } else {
                        // Same lazy caching, but this cache lives in ComposeScreens.
                        val cached = ComposeScreens.exitToAppIcon
                        if (cached != null) {
                            icon = cached
                        } else {
                            val builder = ImageVectorBuilder("AutoMirrored.Filled.ExitToApp", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                                    0, true, 96)
                            val fill = SolidFill(ColorPalette.iconColor)
                            val path = PathBuilder(1)
                            // First shape: a right-pointing arrow whose shaft runs from x 3 to
                            // 12.67 between y 11 and 13, with its tip at (16.5, 12).
                            path.moveTo(10.09F, 15.59F)
                            path.lineTo(11.5F, 17.0F)
                            path.lineToRelative(5.0F, -5.0F)
                            path.lineToRelative(-5.0F, -5.0F)
                            path.lineToRelative(-1.41F, 1.41F)
                            path.lineTo(12.67F, 11.0F)
                            path.horizontalLineTo(3.0F)
                            path.verticalLineToRelative(2.0F)
                            path.horizontalLineToRelative(9.67F)
                            path.lineToRelative(-2.58F, 2.59F)
                            path.close()
                            // Second shape: a rounded frame from (3, 3) to (21, 21), 2 units
                            // thick, open on its left side between y 9 and 15 where the arrow
                            // enters.
                            path.moveTo(19.0F, 3.0F)
                            path.horizontalLineTo(5.0F)
                            path.curveToRelative(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
                            path.verticalLineToRelative(4.0F)
                            path.horizontalLineToRelative(2.0F)
                            path.verticalLineTo(5.0F)
                            path.horizontalLineToRelative(14.0F)
                            path.verticalLineToRelative(14.0F)
                            path.horizontalLineTo(5.0F)
                            path.verticalLineToRelative(-4.0F)
                            path.horizontalLineTo(3.0F)
                            path.verticalLineToRelative(4.0F)
                            path.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F)
                            path.horizontalLineToRelative(14.0F)
                            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                            path.verticalLineTo(5.0F)
                            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
                            path.close()
                            ImageVectorBuilder.addPath(builder, path.nodes, fill)
                            icon = builder.build()
                            ComposeScreens.exitToAppIcon = icon
                        }
                    }
                    // Icon, a 4-unit spacer and the text are emitted in that order, and the label
                    // is also passed to the icon.
                    val iconModifier = androidx.compose.foundation.layout.c_2.i(baseModifier, 18F)
                    IconComposable.Icon(icon, this.label, iconModifier, 0L, composer, 384, 8)
                    SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.l(baseModifier, 4F))
                    // This text passes 0L for color and size rather than theme values, unlike the
                    // other text branches.
                    TextComposable.Text(this.label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            6 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val color = (composer.consume(LocalAppColors.contentColorLocal) as ThemeColors).onPrimary
                    val fontSize = ComposeScreens.sp(16)
                    TextComposable.Text(this.label, null, color, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
                }
            }
            7 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Column node holding the card's title and text
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(baseModifier, 16F)
                    // Built from the vertical arrangement and the shared horizontal alignment,
                    // then applied to the node below.
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.verticalArrangement, horizontalAlignment, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val factory = ComposeNodeCompanion.nodeFactory
                    // The order matters: start the node, create it on first insertion or reuse the
                    // existing one, set policy, locals, key hash and modifier, emit the children,
                    // then end. Text emitted before startReusableNode would land outside this
                    // column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.set(composer, measurePolicy, ComposeNodeCompanion.setMeasurePolicy)
                    ComposerHelpers.set(composer, locals, ComposeNodeCompanion.setCompositionLocals)
                    val setKeyHash = ComposeNodeCompanion.setCompositeKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs, so recompositions with an unchanged hash skip the write.
                    if (composer.inserting || composer.rememberedValue() != Integer.valueOf(keyHash)) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerHelpers.set(composer, materialized, ComposeNodeCompanion.setModifier)
                    val titleSize = ComposeScreens.sp(16)
                    val titleWeight = FontStyle.headerWeight
                    val colorsLocal = LocalAppColors.contentColorLocal
                    // A fixed escaped title sits above the label, 8 units apart, and both texts
                    // use onPrimaryContainer.
                    TextComposable.Text("\ud83d\udc64 \u6211\u7684\u6570\u636e", null, (composer.consume(colorsLocal) as ThemeColors).onPrimaryContainer, titleSize, titleWeight, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
                    SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.d(baseModifier, 8F))
                    val fontSize = ComposeScreens.sp(14)
                    val color = (composer.consume(colorsLocal) as ThemeColors).onPrimaryContainer
                    val lineHeight = ComposeScreens.sp(22)
                    // The body gets a 22 sp line height against its 14 sp font.
                    TextComposable.Text(this.label, null, color, fontSize, null, null, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 3072, 6, 130034)
                    // Closes the node opened by startReusableNode; without it the composer's
                    // groups stay unbalanced.
                    composer.end(true)
                }
            }
            8 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Turns "yyyyMMdd..." into a year/month/day date text
                    if (label.length >= 8) {
                        val year = label.substring(0, 4)
                        val month = label.substring(4, 6)
                        val day = label.substring(6, 8)
                        label = year + "\u5e74" + month + "\u6708" + day + "\u65e5"
                    }
                    val fontSize = ComposeScreens.sp(14)
                    val weight = FontStyle.headerWeight
                    val color = (composer.consume(LocalAppColors.contentColorLocal) as ThemeColors).primary
                    TextComposable.Text(label, androidx.compose.foundation.layout.a_2.n(ModifierCompanion.INSTANCE, 16F, 12F, 0.0F, 4F, 4), color, fontSize, weight,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024)
                }
            }
            else -> {
                val composer = p2 as Composer
                val fontSize = ComposeScreens.sp(14)
                val tagSize = ComposeScreens.sp(12)
                // Any kind outside 0 to 8 lands here and draws tagged text smaller than kind 0,
                // with 14 and 12 against 20 and 30, and like kind 0 it never skips.
                ColorTagText.ColorTaggedText(this.label, fontSize, tagSize, null, composer, 432)
            }
        }
        return Unit
    }
}
