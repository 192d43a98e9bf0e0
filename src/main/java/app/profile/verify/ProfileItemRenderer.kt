/*
 * Draws one row of a profile settings list as hand-built Compose code, picking the row by index.
 * Rows 0 to 5 lay out a label and a value taken from a PhoneVerifyUiState held in state. Any other
 * index draws a single icon whose picture and tint follow a Boolean held in state. Each row branch
 * runs the same fixed sequence: it decides whether to skip, builds a Row measure policy, creates
 * or reuses a layout node, writes the policy, locals, key hash and modifier into it, emits its
 * children and closes the node.
 */
package app.profile.verify

import Q.*
import app.compose.LayoutHelpers
import app.ui.intro.AppScreens
import app.composeui.ComposeScreens
import app.playback.AppScreensKt
import material.LocalAppColors
import material.ThemeColors
import material.ButtonKt
import material.TextKt
import node.ComposeNode
import node.ComposeNodeFactory
import node.ComposeNodeSetter
import ui.Alignment
import ui.BoxLayoutKt
import ui.Modifier
import ui.ModifierCompanion
import compose.CompositionLocal
import compose.Composer
import compose.ComposerUtils
import compose.CompositionContext
import compose.MutableState
import layout.Arrangement
import layout.MeasurePolicy
import layout.RowKt
import layout.SpacerKt
import vector.ImageVector
import kotlin.Unit

/**
 * Composable content of the profile settings rows; [index] selects which row is drawn.
 * The last branch draws a toggle icon whose look follows a boolean [state].
 */
class ProfileItemRenderer(val state: MutableState<*>, val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The composition calls this with the Composer as p1 and an Int flag value as p2. It always
     * returns Unit and works only by emitting into that Composer, so arguments of any other type
     * fail at the casts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // index is fixed per instance, so one instance always draws the same row. Rows 0 to 5 cast
        // state.value to PhoneVerifyUiState and every other index casts it to Boolean, so a state
        // of the wrong type throws ClassCastException.
        when (index) {
            0 -> {
                val composer = p1 as Composer
                // Every branch uses this skip test: the row is redrawn unless the masked flags
                // equal exactly 2 and the composer reports that it may skip. For example, p2 = 2
                // gives 2 and 0xB = 2, so an idle composer jumps to skipToGroupEnd, while p2 = 3
                // gives 3 and the row is always emitted.
                if ((p2 as Number).toInt() and 0xB != 2 || !composer.isSkipping()) {
                    val modifier: Modifier = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.INSTANCE, 1.0f)
                    // spaceBetween pushes the label to the start and the value to the end of the
                    // row, and both are centred vertically.
                    val measurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.spaceBetween, Alignment.centerVertically, composer, 54)
                    // This is read before the node starts, so it refers to the enclosing group; it
                    // is later stored on the node as its key hash.
                    val eventType: Int = composer.compoundKeyHash
                    val compositionContext: CompositionContext = composer.currentCompositionLocalMap()
                    val modifier2: Modifier = BoxLayoutKt.materialize(composer, modifier)
                    val factory: ComposeNodeFactory = ComposeNode.factory
                    // startReusableNode must come before createNode or useNode, and the node stays
                    // open until end(true) below, so every Text emitted in between becomes a child
                    // of this Row.
                    composer.startReusableNode()
                    // On first composition inserting is true and a new node is built from the
                    // factory; on later passes the existing node is reused instead.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These setters run in the same order on every pass: measure policy,
                    // composition locals, key hash and finally the materialized modifier.
                    ComposerUtils.set(composer, measurePolicy, ComposeNode.setMeasurePolicy)
                    ComposerUtils.set(composer, compositionContext, ComposeNode.setLocals)
                    val setter: ComposeNodeSetter = ComposeNode.setKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs from the current hash, so ordinary recompositions with an unchanged
                    // hash make no write.
                    if (composer.inserting || composer.rememberedValue() != eventType) {
                        kotlin.collections.a_2.G(eventType, composer, eventType, setter)
                    }
                    ComposerUtils.set(composer, modifier2, ComposeNode.setModifier)
                    val packedSize = ComposeScreens.sp(16)
                    val appColorsLocal: CompositionLocal<ThemeColors> = LocalAppColors.local
                    // The label is drawn at 16 sp in the theme's textColor, read through the
                    // LocalAppColors composition local, so a theme change recolours it.
                    TextKt.text("学习过程录音上传", null, (composer.consume(appColorsLocal) as ThemeColors).textColor, packedSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                    // The value text follows canUploadRecord: true shows 已开启 and false shows 已关闭,
                    // and the flag is read fresh on each pass.
                    val s = if ((state.value as PhoneVerifyUiState).canUploadRecord) "已开启" else "已关闭"
                    val packedSize2 = ComposeScreens.sp(16)
                    TextKt.text(s, null, (composer.consume(appColorsLocal) as ThemeColors).textColor, packedSize2, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
                    // This closes the Row node opened by startReusableNode, which keeps the
                    // composer's group stack balanced before returning.
                    composer.end(true)
                    return Unit
                }
                // On a skipped pass nothing is emitted and the composer keeps the content recorded
                // for this group last time.
                composer.skipToGroupEnd()
                return Unit
            }
            1 -> {
                val composer2 = p1 as Composer
                if ((p2 as Number).toInt() and 0xB != 2 || !composer2.isSkipping()) {
                    // Unlike the other rows, this one uses Arrangement.start and a bare modifier,
                    // so the label and the optional icon sit together at the start instead of
                    // being pushed apart.
                    val measurePolicy2: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.start, Alignment.centerVertically, composer2, 48)
                    val eventType2: Int = composer2.compoundKeyHash
                    val compositionContext2: CompositionContext = composer2.currentCompositionLocalMap()
                    val modifierCompanion: ModifierCompanion = ModifierCompanion.INSTANCE
                    val modifier3: Modifier = BoxLayoutKt.materialize(composer2, modifierCompanion)
                    val factory2: ComposeNodeFactory = ComposeNode.factory
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(factory2)
                    } else {
                        composer2.useNode()
                    }
                    ComposerUtils.set(composer2, measurePolicy2, ComposeNode.setMeasurePolicy)
                    ComposerUtils.set(composer2, compositionContext2, ComposeNode.setLocals)
                    val setter2: ComposeNodeSetter = ComposeNode.setKeyHash
                    if (composer2.inserting || composer2.rememberedValue() != eventType2) {
                        kotlin.collections.a_2.G(eventType2, composer2, eventType2, setter2)
                    }
                    ComposerUtils.set(composer2, modifier3, ComposeNode.setModifier)
                    val packedSize3 = ComposeScreens.sp(16)
                    val appColorsLocal2: CompositionLocal<ThemeColors> = LocalAppColors.local
                    TextKt.text("关于", null, (composer2.consume(appColorsLocal2) as ThemeColors).textColor, packedSize3, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 3078, 0, 131058)
                    // The optional badge is wrapped in its own replace group, so it can appear or
                    // disappear when canUpgrade changes without shifting the groups that follow.
                    composer2.startReplaceGroup(1314914591)
                    // When canUpgrade is false the group is opened and closed empty. When it is
                    // true, a spacer and a notice icon tinted with badgeColor follow the label.
                    if ((state.value as PhoneVerifyUiState).canUpgrade) {
                        SpacerKt.spacer(composer2, androidx.compose.foundation.layout.c_2.l(modifierCompanion, 4))
                        val icon: ImageVector = AppScreens.noticeIcon()
                        val tint = (composer2.consume(appColorsLocal2) as ThemeColors).badgeColor
                        ButtonKt.icon(icon, null, androidx.compose.foundation.layout.c_2.i(modifierCompanion, 18), tint, composer2, 432, 0)
                    }
                    // end(false) closes the replace group and end(true) then closes the Row node,
                    // mirroring the order in which they were opened.
                    composer2.end(false)
                    composer2.end(true)
                    return Unit
                }
                composer2.skipToGroupEnd()
                return Unit
            }
            2 -> {
                val composer3 = p1 as Composer
                if ((p2 as Number).toInt() and 0xB != 2 || !composer3.isSkipping()) {
                    val modifier4: Modifier = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.INSTANCE, 1.0f)
                    val measurePolicy3: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.spaceBetween, Alignment.centerVertically, composer3, 54)
                    val eventType3: Int = composer3.compoundKeyHash
                    val compositionContext3: CompositionContext = composer3.currentCompositionLocalMap()
                    val modifier5: Modifier = BoxLayoutKt.materialize(composer3, modifier4)
                    val factory3: ComposeNodeFactory = ComposeNode.factory
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(factory3)
                    } else {
                        composer3.useNode()
                    }
                    ComposerUtils.set(composer3, measurePolicy3, ComposeNode.setMeasurePolicy)
                    ComposerUtils.set(composer3, compositionContext3, ComposeNode.setLocals)
                    val setter3: ComposeNodeSetter = ComposeNode.setKeyHash
                    if (composer3.inserting || composer3.rememberedValue() != eventType3) {
                        kotlin.collections.a_2.G(eventType3, composer3, eventType3, setter3)
                    }
                    ComposerUtils.set(composer3, modifier5, ComposeNode.setModifier)
                    val packedSize4 = ComposeScreens.sp(16)
                    val appColorsLocal3: CompositionLocal<ThemeColors> = LocalAppColors.local
                    TextKt.text("昵称", null, (composer3.consume(appColorsLocal3) as ThemeColors).textColor, packedSize4, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3078, 0, 131058)
                    // studentName goes straight to text, so whatever string the state holds is
                    // shown unchanged beside the label.
                    val b2 = (state.value as PhoneVerifyUiState).studentName
                    val packedSize5 = ComposeScreens.sp(16)
                    TextKt.text(b2, null, (composer3.consume(appColorsLocal3) as ThemeColors).textColor, packedSize5, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3072, 0, 131058)
                    composer3.end(true)
                    return Unit
                }
                composer3.skipToGroupEnd()
                return Unit
            }
            3 -> {
                val composer4 = p1 as Composer
                if ((p2 as Number).toInt() and 0xB != 2 || !composer4.isSkipping()) {
                    val modifier6: Modifier = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.INSTANCE, 1.0f)
                    val measurePolicy4: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.spaceBetween, Alignment.centerVertically, composer4, 54)
                    val eventType4: Int = composer4.compoundKeyHash
                    val compositionContext4: CompositionContext = composer4.currentCompositionLocalMap()
                    val modifier7: Modifier = BoxLayoutKt.materialize(composer4, modifier6)
                    val factory4: ComposeNodeFactory = ComposeNode.factory
                    composer4.startReusableNode()
                    if (composer4.inserting) {
                        composer4.createNode(factory4)
                    } else {
                        composer4.useNode()
                    }
                    ComposerUtils.set(composer4, measurePolicy4, ComposeNode.setMeasurePolicy)
                    ComposerUtils.set(composer4, compositionContext4, ComposeNode.setLocals)
                    val setter4: ComposeNodeSetter = ComposeNode.setKeyHash
                    if (composer4.inserting || composer4.rememberedValue() != eventType4) {
                        kotlin.collections.a_2.G(eventType4, composer4, eventType4, setter4)
                    }
                    ComposerUtils.set(composer4, modifier7, ComposeNode.setModifier)
                    val packedSize6 = ComposeScreens.sp(16)
                    val appColorsLocal4: CompositionLocal<ThemeColors> = LocalAppColors.local
                    TextKt.text("当前年级", null, (composer4.consume(appColorsLocal4) as ThemeColors).textColor, packedSize6, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 3078, 0, 131058)
                    // gradeName is also displayed as it is; rows 2, 3 and 4 differ only in their
                    // label and in the state field they read.
                    val k1 = (state.value as PhoneVerifyUiState).gradeName
                    val packedSize7 = ComposeScreens.sp(16)
                    TextKt.text(k1, null, (composer4.consume(appColorsLocal4) as ThemeColors).textColor, packedSize7, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 3072, 0, 131058)
                    composer4.end(true)
                    return Unit
                }
                composer4.skipToGroupEnd()
                return Unit
            }
            4 -> {
                val composer5 = p1 as Composer
                if ((p2 as Number).toInt() and 0xB != 2 || !composer5.isSkipping()) {
                    val modifier8: Modifier = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.INSTANCE, 1.0f)
                    val measurePolicy5: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.spaceBetween, Alignment.centerVertically, composer5, 54)
                    val eventType5: Int = composer5.compoundKeyHash
                    val compositionContext5: CompositionContext = composer5.currentCompositionLocalMap()
                    val modifier9: Modifier = BoxLayoutKt.materialize(composer5, modifier8)
                    val factory5: ComposeNodeFactory = ComposeNode.factory
                    composer5.startReusableNode()
                    if (composer5.inserting) {
                        composer5.createNode(factory5)
                    } else {
                        composer5.useNode()
                    }
                    ComposerUtils.set(composer5, measurePolicy5, ComposeNode.setMeasurePolicy)
                    ComposerUtils.set(composer5, compositionContext5, ComposeNode.setLocals)
                    val setter5: ComposeNodeSetter = ComposeNode.setKeyHash
                    if (composer5.inserting || composer5.rememberedValue() != eventType5) {
                        kotlin.collections.a_2.G(eventType5, composer5, eventType5, setter5)
                    }
                    ComposerUtils.set(composer5, modifier9, ComposeNode.setModifier)
                    val packedSize8 = ComposeScreens.sp(16)
                    val appColorsLocal5: CompositionLocal<ThemeColors> = LocalAppColors.local
                    TextKt.text("阅读每日新单词(不含课本)", null, (composer5.consume(appColorsLocal5) as ThemeColors).textColor, packedSize8, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 3078, 0, 131058)
                    val e = (state.value as PhoneVerifyUiState).fjWordsPerDay
                    val packedSize9 = ComposeScreens.sp(16)
                    TextKt.text(e, null, (composer5.consume(appColorsLocal5) as ThemeColors).textColor, packedSize9, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 3072, 0, 131058)
                    composer5.end(true)
                    return Unit
                }
                composer5.skipToGroupEnd()
                return Unit
            }
            5 -> {
                val composer6 = p1 as Composer
                if ((p2 as Number).toInt() and 0xB != 2 || !composer6.isSkipping()) {
                    val modifier10: Modifier = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.INSTANCE, 1.0f)
                    val measurePolicy6: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.spaceBetween, Alignment.centerVertically, composer6, 54)
                    val eventType6: Int = composer6.compoundKeyHash
                    val compositionContext6: CompositionContext = composer6.currentCompositionLocalMap()
                    val modifier11: Modifier = BoxLayoutKt.materialize(composer6, modifier10)
                    val factory6: ComposeNodeFactory = ComposeNode.factory
                    composer6.startReusableNode()
                    if (composer6.inserting) {
                        composer6.createNode(factory6)
                    } else {
                        composer6.useNode()
                    }
                    ComposerUtils.set(composer6, measurePolicy6, ComposeNode.setMeasurePolicy)
                    ComposerUtils.set(composer6, compositionContext6, ComposeNode.setLocals)
                    val setter6: ComposeNodeSetter = ComposeNode.setKeyHash
                    if (composer6.inserting || composer6.rememberedValue() != eventType6) {
                        kotlin.collections.a_2.G(eventType6, composer6, eventType6, setter6)
                    }
                    ComposerUtils.set(composer6, modifier11, ComposeNode.setModifier)
                    val packedSize10 = ComposeScreens.sp(16)
                    val appColorsLocal6: CompositionLocal<ThemeColors> = LocalAppColors.local
                    TextKt.text("课本每日新单词", null, (composer6.consume(appColorsLocal6) as ThemeColors).textColor, packedSize10, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 3078, 0, 131058)
                    // Only this row builds its value by passing kbWordsPerDay and the suffix " 个"
                    // to LayoutHelpers.concat before display, while row 4 shows fjWordsPerDay with
                    // no suffix.
                    val s2 = LayoutHelpers.concat((state.value as PhoneVerifyUiState).kbWordsPerDay, " 个")
                    val packedSize11 = ComposeScreens.sp(16)
                    TextKt.text(s2, null, (composer6.consume(appColorsLocal6) as ThemeColors).textColor, packedSize11, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 3072, 0, 131058)
                    composer6.end(true)
                    return Unit
                }
                composer6.skipToGroupEnd()
                return Unit
            }
            else -> {
                // This is the fallback for every index outside 0 to 5, negative ones included, and
                // here state must hold a Boolean.
                val composer7 = p1 as Composer
                if ((p2 as Number).toInt() and 0xB != 2 || !composer7.isSkipping()) {
                    val iconState = state
                    // The picture is chosen through AppScreens.isChecked, while the tint is chosen
                    // from the raw Boolean value in the next step.
                    val icon2: ImageVector = if (AppScreens.isChecked(iconState)) ComposeScreens.checkedIcon() else AppScreensKt.uncheckedIcon()
                    if (iconState.value as Boolean) {
                        // Each tint branch reads its colour inside its own replace group with a
                        // distinct key, so flipping between true and false swaps whole groups
                        // instead of reusing the other branch's slots.
                        composer7.startReplaceGroup(-1139026475)
                        val tint2 = (composer7.consume(LocalAppColors.local) as ThemeColors).activeColor
                        // The group closes right after the colour is read, so the icon itself is
                        // emitted outside it, at the same position in either branch.
                        composer7.end(false)
                        // A true value tints the icon with activeColor; a false value falls
                        // through to the inactiveColor path below.
                        ButtonKt.icon(icon2, null, null, tint2, composer7, 48, 4)
                        return Unit
                    }
                    composer7.startReplaceGroup(-1139025218)
                    val tint3 = (composer7.consume(LocalAppColors.local) as ThemeColors).inactiveColor
                    composer7.end(false)
                    ButtonKt.icon(icon2, null, null, tint3, composer7, 48, 4)
                    return Unit
                }
                composer7.skipToGroupEnd()
                return Unit
            }
        }
    }
}
