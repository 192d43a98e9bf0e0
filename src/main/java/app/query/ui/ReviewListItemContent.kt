/*
 * Renders one cell of a lazy list or lazy grid from a single Function4 object. It receives the
 * scope, the item index, the Composer and the changed flags, in that order. The record path looks
 * the index up in items, a list of ListEntry values. It hands groups and single records to
 * AudioPlayer composables, each with a SelectionHandler bound to the shared selection state. The
 * day path reads items as a YearMonth and turns the index into a date key through the
 * DateFormatter in data. It then colours and labels a clickable Box from the level string stored
 * under that key in the state map.
 */
package app.query.ui

import Q.*
import app.wordbook.ui.ViewModelActionFunction
import app.playback.AudioPlayer
import dateformat.DateFormatter
import graphics.BrushDefaults
import layout.BoxKt
import lazy.LazyItemScope
import app.compose.LazyListScope
import material.LocalAppColors
import material.TextKt
import material.ThemeColors
import node.ComposeNode
import app.audio2.PlaylistController
import runtime.Composer
import runtime.ComposerUtils
import runtime.MutableState
import runtime.State
import shape.ShapeKt
import text.FontStyle
import time.CalendarDay
import time.YearMonth
import ui.Alignment
import ui.BoxLayoutKt
import ui.ModifierCompanion
import app.composeui.ComposeScreens

/**
 * Item content for the record list (kind 0) and for the calendar day grid (any other kind).
 */
class ReviewListItemContent(
    val items: Any?,
    val data: Any?,
    val state: State<*>,
    val navigator: Any?,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Both paths cast the four arguments in the same order: scope, index, Composer, changed flags.
     * An argument of the wrong type fails with ClassCastException at its cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> invokeRecordItem(p1, p2, p3, p4)
            else -> invokeDayCell(p1, p2, p3, p4)
        }
    }

    /**
     * Draws the entry at the given index of items. navigator must be a PlaylistController and
     * state a MutableState, or the casts throw before anything is drawn.
     */
    private fun invokeRecordItem(
        item: Any?,
        index: Any?,
        arg1: Any?,
        arg2: Any?,
    ) {
        item as LazyItemScope
        val index = (index as Number).toInt()
        val composer = arg1 as Composer
        val changed = (arg2 as Number).toInt()
        val playlistController = navigator as PlaylistController
        val selectionState = state as MutableState<*>
        // If the caller left the bits under 0x70 empty, the index is compared with its value from
        // the previous composition, and 32 is ORed in when it changed, 16 when not. Otherwise the
        // caller's flags are used as given.
        val dirty = if ((changed and 0x70) == 0) {
            changed or if (composer.changed(index)) 32 else 16
        } else changed
        // The body is skipped only when the masked flags equal 0x90 and the composer reports it
        // may skip. In that case the earlier output for this item is kept and nothing below runs.
        if ((dirty and 0x2d1) == 0x90 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // An index outside items throws IndexOutOfBoundsException from the list lookup, and an
            // element that is not a ListEntry throws ClassCastException.
            when (val item = (items as List<*>)[index] as ListEntry) {
                is GroupEntry -> {
                    // Each branch opens a replace group with its own key and closes it with
                    // end(false), so an entry that changes kind gets a different group.
                    composer.startReplaceGroup(585777308)
                    item.toString()
                    // The group row receives the shared data list and the current selection value.
                    // Its handler is built with 1, where the single-record handler uses 0.
                    AudioPlayer.RecordGroup(
                        item.title,
                        item.records,
                        data as List<AppComponent>,
                        selectionState.value as SelectionState?,
                        SelectionHandler(playlistController, selectionState, 1),
                        composer,
                        576,
                    )
                    composer.end(false)
                }
                is AppComponent -> {
                    composer.startReplaceGroup(584639887)
                    // Only a record opened for reading is shown as selected.
                    val isSelected = if ((selectionState.value as SelectionState?)?.action == "read") {
                        (selectionState.value as SelectionState?)!!.recordId == item.record.id
                    } else {
                        // Reached when the selection is null or its action is anything other than
                        // read. An action other than read yields false even when recordId matches
                        // the record's id.
                        false
                    }
                    item.toString()
                    AudioPlayer.RecordItem(item.record, isSelected, SelectionHandler(playlistController, selectionState, 0), composer, 0)
                    composer.end(false)
                }
                else -> {
                    // Any other entry type opens and closes an empty group before throwing, so the
                    // group is balanced when the exception leaves.
                    composer.startReplaceGroup(-119689650)
                    composer.end(false)
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Draws one day of the month in items. Index 0 is the 1st, so index 14 draws day 15 and looks
     * up the key for that date.
     */
    private fun invokeDayCell(
        item: Any?,
        index: Any?,
        arg1: Any?,
        arg2: Any?,
    ) {
        item as androidx.compose.foundation.lazy.grid.LazyGridItemScope
        val index = (index as Number).toInt()
        val composer = arg1 as Composer
        val changed = (arg2 as Number).toInt()
        val dirty = if ((changed and 0x70) == 0) {
            changed or if (composer.changed(index)) 32 else 16
        } else changed
        if ((dirty and 0x2d1) == 0x90 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val month = items as YearMonth
            val dayOfMonth = index + 1
            // No range check is made here, so an index past the month's last day is passed to
            // CalendarDay.of unchanged.
            val day = CalendarDay.of(month.year, month.month, dayOfMonth)
            val dateKey = (data as DateFormatter).format(day)
            // A date missing from the map yields an empty level: isLearned becomes false and the
            // else colour branch is used. Any non-empty level counts as learned, even one not
            // listed below.
            val wordLevel = (state.value as Map<String, String>)[dateKey] ?: ""
            val isLearned = wordLevel.isNotEmpty()
            // The cell background shows the level recorded for that day.
            val levelColor = when (wordLevel) {
                "A" -> {
                    // Levels A, B and C read their colour from the theme through composer.consume
                    // inside their own group.
                    composer.startReplaceGroup(-1414727698)
                    val color = (composer.consume(LocalAppColors.local) as ThemeColors).primaryContainer
                    composer.end(false)
                    color
                }
                "B" -> {
                    composer.startReplaceGroup(-1414724765)
                    val color = (composer.consume(LocalAppColors.local) as ThemeColors).error
                    composer.end(false)
                    color
                }
                "C" -> {
                    composer.startReplaceGroup(-1414721812)
                    val color = (composer.consume(LocalAppColors.local) as ThemeColors).errorContainer
                    composer.end(false)
                    color
                }
                "D" -> {
                    // Levels D and E use fixed ARGB values and read no theme colour, so their
                    // groups stay empty.
                    composer.startReplaceGroup(-1414719473)
                    composer.end(false)
                    BrushDefaults.fromArgb(4294951175L)
                }
                "E" -> {
                    composer.startReplaceGroup(-1414716977)
                    composer.end(false)
                    BrushDefaults.fromArgb(4278430196L)
                }
                else -> {
                    composer.startReplaceGroup(-1414713627)
                    val color = (composer.consume(LocalAppColors.local) as ThemeColors).outline
                    composer.end(false)
                    color
                }
            }
            val dayCellModifier = androidx.compose.foundation.a_2.a(
                androidx.compose.foundation.layout.a_2.d(
                    androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1f),
                    1.3333334f,
                ),
                levelColor,
                ShapeKt.rounded(5),
            )
            // navigator is cast to a navigation type here, so the grid path needs a different
            // navigator object than the record path's PlaylistController.
            val navController = navigator as androidx.navigation.u_2
            // The learned flag goes into this modifier call and also into the
            // ViewModelActionFunction, together with the date key of this cell.
            val clickableModifier = androidx.compose.foundation.d_2.b(
                dayCellModifier,
                isLearned,
                null,
                ViewModelActionFunction(2, navController, dateKey, isLearned),
                6,
            )
            val measurePolicy = BoxKt.measurePolicy(Alignment.center, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val cellModifier = BoxLayoutKt.materialize(composer, clickableModifier)
            val factory = ComposeNode.factory
            // Opens the Box node. A new node is created on first composition and the existing one
            // is reused on recomposition. The measure policy, local map, key hash and modifier are
            // then set on it before the text child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerUtils.update(composer, measurePolicy, ComposeNode.setMeasurePolicy)
            ComposerUtils.update(composer, localMap, ComposeNode.setCompositionLocalMap)
            val setKeyHash = ComposeNode.setCompositeKeyHash
            // Runs only for a new node or when the value stored in the slot differs from the
            // current compound key hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
            }
            ComposerUtils.update(composer, cellModifier, ComposeNode.setModifier)
            val dayText = dayOfMonth.toString()
            val fontWeight = FontStyle.semiBold
            val fontSize = ComposeScreens.sp(13)
            // Draws the day number in the theme's onSurfaceVariant colour at 13 sp, semi-bold.
            TextKt.Text(
                dayText,
                null,
                (composer.consume(LocalAppColors.local) as ThemeColors).onSurfaceVariant,
                fontSize,
                fontWeight,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                199680,
                0,
                131026,
            )
            // Closes the node opened by startReusableNode. Without it the Box would stay open and
            // later items would be composed inside it.
            composer.end(true)
        }
    }
}
