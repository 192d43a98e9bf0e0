// ButtonContentRenderer's kind 9, moved verbatim from ButtonContentRenderer.kt (left out of the build): the
// compensate report's body (the report's HTML in a WebView under the Scaffold's padding). No caller makes this
// kind; the same page stands in source form as app.query.ui.CompensateReportScreen (QueryScreensContent.kt).
package app.ui.actions

import app.query.ui.HtmlWebViewInitializer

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
             * Kind 9 takes the Scaffold's inner padding as p1, the composer as p2 and the change
             * flags as p3.
             */
            9 -> {
                val innerPadding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the low bits (0xe) of `changed` are 0, the padding's bit is worked out from
                // `composer.changed`, giving 2 if unchanged. The group is skipped only when the
                // masked flags equal 18. For example, `changed` = 0x10 with unchanged padding
                // gives 0x12 = 18, so the group is skipped if the composer allows it.
                if (((if ((changed and 0xe) == 0) changed or (if (!composer.changed(innerPadding)) 2 else changedFlag) else changed) and 0x5b) == 18 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.i(baseModifier, innerPadding)
                    val fillModifier = androidx.compose.foundation.layout.c_2.c
                    // The padding is applied first and `fillModifier` is added after it, so the
                    // fill takes effect inside the padded area.
                    val columnModifier = paddedModifier.then(fillModifier)
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.verticalArrangement, horizontalAlignment, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val factory = ComposeNodeCompanion.nodeFactory
                    // Starts a reusable node, which must be closed by the `end(true)` at the
                    // bottom. A new node is created only while inserting; otherwise the existing
                    // node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, the composition locals and (below) the modifier are
                    // written onto the node on every pass that does not skip.
                    ComposerHelpers.set(composer, measurePolicy, ComposeNodeCompanion.setMeasurePolicy)
                    ComposerHelpers.set(composer, locals, ComposeNodeCompanion.setCompositionLocals)
                    val setKeyHash = ComposeNodeCompanion.setCompositeKeyHash
                    // The compound key hash is written again only when inserting or when the
                    // remembered value differs from it.
                    if (composer.inserting || composer.rememberedValue() != Integer.valueOf(keyHash)) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerHelpers.set(composer, materialized, ComposeNodeCompanion.setModifier)
                    // Opens the group that the first of the two closing `end` calls ends.
                    composer.startReplaceableGroup(706620503)
                    // An empty label leaves the column with nothing inside it.
                    if (label.length > 0) {
                        val viewFactory = MappingLambda(3)
                        composer.startReplaceableGroup(706633405)
                        // The update object is remembered and rebuilt only when the label changes
                        // or the slot is still empty. That way the view gets a new
                        // `HtmlWebViewInitializer` for each new label.
                        val labelChanged = composer.changed(label)
                        var update = composer.rememberedValue()
                        if (labelChanged || update === ComposerSlotEmpty.EMPTY) {
                            update = HtmlWebViewInitializer(label, 0)
                            composer.updateRememberedValue(update)
                        }
                        val onUpdate = update as Function1<*, *>
                        // Closes the inner group opened for the remembered update, before the view
                        // call.
                        composer.end(false)
                        // Passes the view factory, the fill modifier and the remembered update; 54
                        // and 0 are the change and default flags.
                        androidx.compose.ui.viewinterop.a_2.a(viewFactory, fillModifier, onUpdate, composer, 54, 0)
                    }
                    composer.end(false)
                    // The earlier `end(false)` closes the replaceable group, and this `end(true)`
                    // closes the node started by `startReusableNode`.
                    composer.end(true)
                }
            }
