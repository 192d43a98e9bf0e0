/*
 * Builds the body of a result tally card: a column that holds a coloured mark, the count given as
 * number, and a short caption. The two branches differ only in the mark glyph, its theme colour
 * and the caption text. Both follow the same order: test the change mask, open a reusable node,
 * apply the measure policy, locals, key hash and modifier, emit three Text children, then close
 * the node with end(true).
 */
package app.ui.actions

import Q.*
import compose.ComposeContext
import compose.Updaters
import font.Weights
import layout.Arrangements
import layout.ColumnPolicies
import material.AppColors
import material.TextElements
import material.ThemeLocals
import node.NodeSetters
import ui.Alignments
import ui.ModifierMaterializer
import ui.Modifiers
import unit.TextUnits

// Card content showing a mark, a count and a caption.
// variant 0 shows the correct-answer card ("✓" / "答对"), any other variant the wrong-answer card ("✗" / "答错").
class CardContent(@JvmField val number: Int, @JvmField val variant: Int) : Function3<Any, ComposeContext, Int, Unit> {

    /**
     * number and variant are fixed vals, so an instance always draws the same count; showing a
     * different count needs a new CardContent.
     */
    override fun invoke(scope: Any, update: ComposeContext, `$changed`: Int) {
        when (variant) {
            0 -> {
                // Same skip test as ButtonContent: 0x10 gives 16 and may skip, while 0x50 gives
                // 0x50 and always renders.
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    // The column modifier starts from Modifiers.EMPTY, passes through c_2.c with
                    // 1.0f and then through a_2.j with 12f. It is materialized against the
                    // composer before the node starts.
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.c_2.c(Modifiers.EMPTY, 1.0f), 12f)
                    val measurePolicy = ColumnPolicies.create(Arrangements.TOP, Alignments.CENTER_HORIZONTAL, update, 48)
                    val keyHash = update.compoundKeyHash
                    val locals = update.currentLocals()
                    val modifier = ModifierMaterializer.materialize(update, columnModifier)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    // A new node is created on first insertion and the existing one is reused
                    // later; the three Text calls below become its children because they come
                    // before end(true).
                    update.startReusableNode()
                    if (update.inserting) {
                        update.createNode(nodeFactory)
                    } else {
                        update.useNode()
                    }
                    Updaters.set(update, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
                    Updaters.set(update, locals, NodeSetters.SET_LOCALS)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    // The key hash is written only when inserting or when the remembered value
                    // differs from it.
                    if (update.inserting || update.rememberedValue() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, update, keyHash, setKeyHash)
                    }
                    Updaters.set(update, modifier, NodeSetters.SET_MODIFIER)
                    val markSize = TextUnits.ofInt(20)
                    // The same theme local is consumed for each of the three colours, and each
                    // cast throws if the value is not an AppColors.
                    val colorsLocal = ThemeLocals.LocalAppColors
                    TextElements.Text("✓", null, (update.consume(colorsLocal) as AppColors).sageLeaf, markSize, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, update, 3078, 0, 131058)
                    // toString gives plain decimal digits: 7 becomes "7", 0 becomes "0" and -3
                    // becomes "-3", with no grouping or padding.
                    val label = number.toString()
                    val numberSize = TextUnits.ofInt(24)
                    val weight = Weights.EMPHASIS
                    TextElements.Text(label, null, (update.consume(colorsLocal) as AppColors).inkNight, numberSize, weight, null,
                        0L, null, 0L, 0, false, 0, 0, null, update, 199680, 0, 131026)
                    val captionSize = TextUnits.ofInt(13)
                    TextElements.Text("答对", null, (update.consume(colorsLocal) as AppColors).inkMist, captionSize, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, update, 3078, 0, 131058)
                    // Closes the column node; without it, later emissions would land inside this
                    // card.
                    update.end(true)
                }
            }
            else -> {
                // Any variant other than 0 takes this branch, whether it is 1, -1 or 42. It
                // repeats the column setup step for step, so a layout change must be made in both
                // branches.
                if ((`$changed` and 0x51) == 16 && update.isSkipping()) {
                    update.skipToGroupEnd()
                } else {
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.c_2.c(Modifiers.EMPTY, 1.0f), 12f)
                    val measurePolicy = ColumnPolicies.create(Arrangements.TOP, Alignments.CENTER_HORIZONTAL, update, 48)
                    val keyHash = update.compoundKeyHash
                    val locals = update.currentLocals()
                    val modifier = ModifierMaterializer.materialize(update, columnModifier)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    update.startReusableNode()
                    if (update.inserting) {
                        update.createNode(nodeFactory)
                    } else {
                        update.useNode()
                    }
                    Updaters.set(update, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
                    Updaters.set(update, locals, NodeSetters.SET_LOCALS)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (update.inserting || update.rememberedValue() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, update, keyHash, setKeyHash)
                    }
                    Updaters.set(update, modifier, NodeSetters.SET_MODIFIER)
                    val markSize = TextUnits.ofInt(20)
                    val colorsLocal = ThemeLocals.LocalAppColors
                    // The mark uses roseTint here, where the other branch uses sageLeaf. Size and
                    // placement are unchanged.
                    TextElements.Text("✗", null, (update.consume(colorsLocal) as AppColors).roseTint, markSize, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, update, 3078, 0, 131058)
                    val label = number.toString()
                    val numberSize = TextUnits.ofInt(24)
                    val weight = Weights.EMPHASIS
                    TextElements.Text(label, null, (update.consume(colorsLocal) as AppColors).inkNight, numberSize, weight, null,
                        0L, null, 0L, 0, false, 0, 0, null, update, 199680, 0, 131026)
                    val captionSize = TextUnits.ofInt(13)
                    TextElements.Text("答错", null, (update.consume(colorsLocal) as AppColors).inkMist, captionSize, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, update, 3078, 0, 131058)
                    // Closes the node, just as the first branch does.
                    update.end(true)
                }
            }
        }
    }
}
