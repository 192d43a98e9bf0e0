/*
 * Supplies the fixed pieces of Compose content for a class list screen and its dialogs: section
 * titles, 16-unit spacers, an empty-state box with a hint message, and cancel, confirm and refresh
 * labels. Each instance holds an index set at construction, and invoke branches on it to emit one
 * piece into the Composer passed as its second argument, reading change flags from the third.
 * Every branch first checks whether the composer may skip the group. The companion keeps one
 * shared instance for each index from 0 to 11, so callers reuse those.
 */
package app.profile.verify

import Q.*
import layout.PaddingKt
import layout.SizeKt
import compose.Composer
import compose.NodeUpdater
import dialogs.WordDialogs
import graphics.ColorPalette
import layout.BoxPolicies
import layout.Spacers
import material.LocalAppColors
import material.Texts
import material.ThemeColors
import node.ComposeNode
import text.TextAlignment
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierMaterializer
import unit.TextUnits

/**
 * The index never changes after construction, so one instance always emits the same content, and
 * the first argument of invoke is never read.
 */
class ClassListItemContent(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        when (index) {
            0 -> {
                // The group is skipped only when the masked flags equal 16 and the composer
                // reports skipping: changed = 16 or 18 gives 16, so content may be skipped, while
                // changed = 17 gives 17 and the title is always emitted.
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    WordDialogs.SectionTitle("我已加入的班级", composer, 6)
                }
            }

            1 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Spacers.spacer(composer, SizeKt.d(ModifierCompanion.instance, 16f))
                }
            }

            2 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    WordDialogs.SectionTitle("本手机号已关联的其他班级账号", composer, 6)
                }
            }

            3 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Spacers.spacer(composer, SizeKt.d(ModifierCompanion.instance, 16f))
                }
            }

            4 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    WordDialogs.SectionTitle("可加入的班级", composer, 6)
                }
            }

            5 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Spacers.spacer(composer, SizeKt.d(ModifierCompanion.instance, 16f))
                }
            }

            6 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Box node emitted by hand around the empty-state message
                    val companion = ModifierCompanion.instance
                    val boxModifier = PaddingKt.padding(SizeKt.c(companion, 1.0f), 32f)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = ComposeNode.factory
                    // A layout node is emitted by hand: startReusableNode opens it, a new node is
                    // created only while the composer is inserting, and an existing one is reused
                    // otherwise; composer.end(true) below closes it, so the message text becomes
                    // its child.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals, key hash and modifier are written onto the node
                    // after it is created or reused and before any child is emitted.
                    NodeUpdater.set(composer, measurePolicy, ComposeNode.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, ComposeNode.setLocalMap)
                    val setKeyHash = ComposeNode.setKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs from compoundKeyHash, so a reused node with an unchanged key gets no
                    // write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, ComposeNode.setModifier)
                    val fontSize = TextUnits.sp(16)
                    val color = ColorPalette.hintColor
                    Texts.text(
                        "暂无班级信息\n请联系老师将您添加到班级",
                        PaddingKt.padding(companion, 16f), color, fontSize, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3510, 0, 131056
                    )
                    composer.end(true)
                }
            }

            7 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Indices 7 and 8 pass no color or size and leave styling to Texts.text;
                    // indices 10 and 11 show the same labels in the theme's content color at 16
                    // sp.
                    Texts.text("取消", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
            }

            8 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Texts.text("确定", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
            }

            9 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The refresh label is larger than the others at 18 sp, gets the button text
                    // color, and its modifier goes through SizeKt.c with 1.0f.
                    val fontSize = TextUnits.sp(18)
                    val color = ColorPalette.buttonTextColor
                    Texts.text(
                        "刷新任务",
                        SizeKt.c(ModifierCompanion.instance, 1.0f), color, fontSize, null, null, 0L,
                        TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 3510, 0, 130544
                    )
                }
            }

            10 -> {
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The color is read from LocalAppColors during composition, so these labels
                    // follow the ThemeColors the surrounding tree provides; the cast fails if that
                    // local holds another type.
                    Texts.text(
                        "取消",
                        null, (composer.consume(LocalAppColors.colors) as ThemeColors).contentColor, TextUnits.sp(16),
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058
                    )
                }
            }

            else -> {
                // This branch serves index 11 and also any index outside 0 to 11, so a stray index
                // shows a confirm label instead of failing.
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Texts.text(
                        "确定",
                        null, (composer.consume(LocalAppColors.colors) as ThemeColors).contentColor, TextUnits.sp(16),
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058
                    )
                }
            }
        }
        return Unit
    }

    companion object {
        @JvmField
        val joinedClassesHeader: ClassListItemContent = ClassListItemContent(0)
        @JvmField
        val spacerAfterJoinedHeader: ClassListItemContent = ClassListItemContent(1)
        @JvmField
        val otherAccountNote: ClassListItemContent = ClassListItemContent(2)
        @JvmField
        val spacerAfterAccountNote: ClassListItemContent = ClassListItemContent(3)
        @JvmField
        val joinableClassesHeader: ClassListItemContent = ClassListItemContent(4)
        @JvmField
        val spacerAfterJoinableHeader: ClassListItemContent = ClassListItemContent(5)
        @JvmField
        val emptyClassMessage: ClassListItemContent = ClassListItemContent(6)
        @JvmField
        val cancelButton: ClassListItemContent = ClassListItemContent(7)
        @JvmField
        val confirmButton: ClassListItemContent = ClassListItemContent(8)
        @JvmField
        val refreshTaskButton: ClassListItemContent = ClassListItemContent(9)
        @JvmField
        val cancelButtonWithColor: ClassListItemContent = ClassListItemContent(10)
        @JvmField
        val confirmButtonWithColor: ClassListItemContent = ClassListItemContent(11)
    }
}
