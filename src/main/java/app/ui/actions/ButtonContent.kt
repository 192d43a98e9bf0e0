/*
 * Supplies the inner content of buttons and one hint card as composable lambdas: each
 * ButtonContent carries a caseIndex, and invoke switches on it to emit a fixed text label, an icon
 * or, for index 2, a column holding two lines of text. Callers use the shared companion instances
 * rather than building new ones. Every branch first tests the change mask and the composer's
 * skipping state, and only otherwise writes its elements into the ComposeContext it was handed.
 * Colours, where a branch sets one, are read from the AppColors theme local during that pass.
 */
package app.ui.actions

import Q.*
import compose.ComposeContext
import compose.Updaters
import font.Weights
import layout.Arrangements
import layout.ColumnPolicies
import material.AppColors
import material.IconElements
import material.TextElements
import material.ThemeLocals
import node.NodeSetters
import style.TextAlignment
import ui.Alignments
import ui.ModifierMaterializer
import ui.Modifiers
import unit.TextUnits

// Button and card content lambdas, one instance per caseIndex.
class ButtonContent(@JvmField val caseIndex: Int) : Function3<Any, ComposeContext, Int, Unit> {

    /**
     * Nineteen shared instances cover indices 0 through 18, and an instance holds no state but
     * caseIndex, so one object per index can be reused at every call site. Index 18 has no case of
     * its own: it reaches the else branch, which draws the same text at the same size as index 3.
     */
    companion object {
        // "返回" back label
        @JvmField val back = ButtonContent(0)
        // backspace icon
        @JvmField val backspace = ButtonContent(1)
        // "订  正" with "马上+明天 重来" below it
        @JvmField val correctAndRetry = ButtonContent(2)
        // "下 一 个" next
        @JvmField val next = ButtonContent(3)
        // "阅读完毕 结束录音" finish reading
        @JvmField val finishReading = ButtonContent(4)
        // "−" minus
        @JvmField val minus = ButtonContent(5)
        // "+" plus
        @JvmField val plus = ButtonContent(6)
        // "先阅读并翻译问题和每个选项，再答题！" hint inside a card
        @JvmField val readHint = ButtonContent(7)
        // "返回选书" back to book selection
        @JvmField val backToBooks = ButtonContent(8)
        // "辛苦了，阅读已完成！" reading done
        @JvmField val readingDone = ButtonContent(9)
        // "词测结束" word test end
        @JvmField val wordTestEnd = ButtonContent(10)
        // "下一个" next
        @JvmField val nextOne = ButtonContent(11)
        // "订  正" correct
        @JvmField val correct = ButtonContent(12)
        // "读错或记错\n重  来" retry
        @JvmField val wrongRetry = ButtonContent(13)
        // "读准且记牢\n再  见" remembered
        @JvmField val rememberedBye = ButtonContent(14)
        // "完  成" complete
        @JvmField val complete = ButtonContent(15)
        // "抄 写" copy-write
        @JvmField val copyWrite = ButtonContent(16)
        // "下 一 个" next, small
        @JvmField val nextButton = ButtonContent(17)
        // "下 一 个" next, default branch
        @JvmField val nextDefault = ButtonContent(18)
    }

    /**
     * The mask test works the same way in every branch. With `$changed` = 0x10, 0x10 and 0x51 is
     * 16, so the branch skips if isSkipping() is also true. With 0x11 the result is 0x11, not 16,
     * so the content is emitted even while the composer is skipping.
     */
    override fun invoke(scope: Any, update: ComposeContext, `$changed`: Int) {
        // Each branch skips when its inputs are unchanged and the composer allows skipping.
        when (caseIndex) {
            0 -> {
                // skipToGroupEnd keeps what the last non-skipped pass emitted for this group; only
                // the else arm produces new output.
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // No colour is passed here (0L), unlike the minus, plus, hint and result
                    // branches, which read one from the theme.
                    TextElements.Text("返回", null, 0L, TextUnits.ofInt(20), Weights.EMPHASIS, null, 0L, null, 0L, 0, false, 0, 0,
                        null, update, 199686, 0, 131030)
                }
            }
            1 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // The tint is inkMist, taken from the theme local; the cast to AppColors
                    // throws if the provided value is of another type.
                    IconElements.Icon(android.support.v4.media.session.b_2.D(), "Backspace",
                        androidx.compose.foundation.layout.c_2.i(Modifiers.EMPTY, 20f),
                        (update.consume(ThemeLocals.LocalAppColors) as AppColors).inkMist, update,
                        432, 0)
                }
            }
            2 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // Column node holding the two text lines
                    val measurePolicy = ColumnPolicies.create(Arrangements.TOP, Alignments.CENTER_HORIZONTAL, update, 48)
                    // The key hash and the current locals are captured before the node is started,
                    // and they are applied to it after it has been created or reused.
                    val keyHash = update.compoundKeyHash
                    val locals = update.currentLocals()
                    val modifier = ModifierMaterializer.materialize(update, Modifiers.EMPTY)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    // On first composition (inserting) a new node is built from the constructor
                    // factory; on recomposition the existing node is reused. Everything emitted up
                    // to end(true) belongs to this node.
                    update.startReusableNode()
                    if (update.inserting) {
                        update.createNode(nodeFactory)
                    } else {
                        update.useNode()
                    }
                    // The setters run on both the create and the reuse paths, so a reused node
                    // also receives the current measure policy, locals and modifier.
                    Updaters.set(update, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
                    Updaters.set(update, locals, NodeSetters.SET_LOCALS)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    // The key-hash setter path runs only on first insertion or when the remembered
                    // value differs from keyHash, so an unchanged hash costs nothing on
                    // recomposition.
                    if (update.inserting || update.rememberedValue() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, update, keyHash, setKeyHash)
                    }
                    Updaters.set(update, modifier, NodeSetters.SET_MODIFIER)
                    // Both lines are emitted after the setters and before end(true), which keeps
                    // them inside the column; moving them past end(true) would take them out of
                    // it.
                    TextElements.Text("订  正", null, 0L, TextUnits.ofInt(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        update, 3078, 0, 131062)
                    TextElements.Text("马上+明天 重来", null, 0L, TextUnits.ofInt(12), null, null, 0L, null,
                        0L, 0, false, 0, 0, null, update, 3078, 0, 131062)
                    // Closes the node opened by startReusableNode. The start and this end must
                    // stay paired within the branch.
                    update.end(true)
                }
            }
            3 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // Renders the same output as the else branch: the same text at size 16.
                    TextElements.Text("下 一 个", null, 0L, TextUnits.ofInt(16), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, update, 3078, 0, 131062)
                }
            }
            4 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // This is the only label at size 18 that has no modifier and is not one of the
                    // correction or completion labels.
                    TextElements.Text("阅读完毕 结束录音", null, 0L, TextUnits.ofInt(18), null, null,
                        0L, null, 0L, 0, false, 0, 0, null, update, 3078, 0, 131062)
                }
            }
            5 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val fontSize = TextUnits.ofInt(24)
                    val weight = Weights.EMPHASIS
                    // The glyph is the Unicode minus sign, not an ASCII hyphen, so a search for
                    // "-" will not find it. inkSand is read from the theme inside the argument
                    // list on every pass that is not skipped.
                    TextElements.Text("−", null, (update.consume(ThemeLocals.LocalAppColors) as AppColors).inkSand, fontSize, weight,
                        null, 0L, null, 0L, 0, false, 0, 0, null, update, 199686, 0, 131026)
                }
            }
            6 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val fontSize = TextUnits.ofInt(24)
                    val weight = Weights.EMPHASIS
                    // Matches the minus branch in size, weight and colour except for the glyph, so
                    // a style change to one should also be made to the other.
                    TextElements.Text("+", null, (update.consume(ThemeLocals.LocalAppColors) as AppColors).inkSand, fontSize, weight,
                        null, 0L, null, 0L, 0, false, 0, 0, null, update, 199686, 0, 131026)
                }
            }
            7 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val color = (update.consume(ThemeLocals.LocalAppColors) as AppColors).inkSand
                    val fontSize = TextUnits.ofInt(14)
                    val weight = Weights.EMPHASIS
                    // This modifier is passed to a_2.k together with the same 12f value twice, and
                    // the result becomes the Text modifier. This is the only single-line label
                    // here that also passes TextAlignment(3).
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(Modifiers.EMPTY, 1.0f)
                    val padding = 12f
                    TextElements.Text("先阅读并翻译问题和每个选项，再答题！",
                        androidx.compose.foundation.layout.a_2.k(fullWidth, padding, padding), color, fontSize, weight, null, 0L,
                        TextAlignment(3), 0L, 0, false, 0, 0, null, update, 199686, 0, 130512)
                }
            }
            8 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val fontSize = TextUnits.ofInt(19)
                    val weight = Weights.EMPHASIS
                    // Branches 8 and 9 share size 19, EMPHASIS weight and the xuanStoneLighter
                    // colour, and both pass TextUnits.ofDouble(1.5) in a slot that most other
                    // branches fill with 0L.
                    TextElements.Text("返回选书", null, (update.consume(ThemeLocals.LocalAppColors) as AppColors).xuanStoneLighter,
                        fontSize, weight, null, TextUnits.ofDouble(1.5), null, 0L, 0, false, 0, 0, null, update,
                        12782598, 0, 130898)
                }
            }
            9 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val fontSize = TextUnits.ofInt(19)
                    val weight = Weights.EMPHASIS
                    TextElements.Text("辛苦了，阅读已完成！", null,
                        (update.consume(ThemeLocals.LocalAppColors) as AppColors).xuanStoneLighter, fontSize, weight, null,
                        TextUnits.ofDouble(1.5), null, 0L, 0, false, 0, 0, null, update, 12782598, 0, 130898)
                }
            }
            10 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val fontSize = TextUnits.ofInt(18)
                    // Branches 10 and 11 give their text a modifier built from a_2.j with 7f on
                    // top of Modifiers.EMPTY; apart from branch 7, these are the only branches
                    // that pass a Text modifier.
                    TextElements.Text("词测结束", androidx.compose.foundation.layout.a_2.j(Modifiers.EMPTY, 7f), 0L, fontSize,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, update, 3126, 0, 131060)
                }
            }
            11 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val fontSize = TextUnits.ofInt(18)
                    TextElements.Text("下一个", androidx.compose.foundation.layout.a_2.j(Modifiers.EMPTY, 7f), 0L, fontSize,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, update, 3126, 0, 131060)
                }
            }
            12 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // The same label as the first line of branch 2, but on its own and at size 18
                    // instead of 16.
                    TextElements.Text("订  正", null, 0L, TextUnits.ofInt(18), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        update, 3078, 0, 131062)
                }
            }
            13 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // The \n splits the label into two lines. TextAlignment(3) and
                    // TextUnits.ofInt(20) fill slots that the plain labels leave as null and 0L.
                    TextElements.Text("读错或记错\n重  来", null, 0L, TextUnits.ofInt(15), null, null, 0L,
                        TextAlignment(3), TextUnits.ofInt(20), 0, false, 0, 0, null, update, 3078, 6, 129526)
                }
            }
            14 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // Uses exactly the arguments of branch 13 except for the text.
                    TextElements.Text("读准且记牢\n再  见", null, 0L, TextUnits.ofInt(15), null, null, 0L,
                        TextAlignment(3), TextUnits.ofInt(20), 0, false, 0, 0, null, update, 3078, 6, 129526)
                }
            }
            15 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // A plain label at size 18 with no modifier or colour.
                    TextElements.Text("完  成", null, 0L, TextUnits.ofInt(18), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        update, 3078, 0, 131062)
                }
            }
            16 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // This is the smallest plain label, at size 14, along with branch 17.
                    TextElements.Text("抄 写", null, 0L, TextUnits.ofInt(14), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        update, 3078, 0, 131062)
                }
            }
            17 -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // The same text as branches 3 and 18, at the smaller size of 14.
                    TextElements.Text("下 一 个", null, 0L, TextUnits.ofInt(14), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, update, 3078, 0, 131062)
                }
            }
            else -> {
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // Any caseIndex other than 0 to 17 lands here, including 18 and negative
                    // values. The output is identical to branch 3.
                    TextElements.Text("下 一 个", null, 0L, TextUnits.ofInt(16), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, update, 3078, 0, 131062)
                }
            }
        }
    }
}
