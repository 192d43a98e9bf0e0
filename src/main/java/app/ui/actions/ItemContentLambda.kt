/*
 * Composes one lazy-list row per call: first holds the item list, second a companion value for the
 * kind, and invoke receives the item scope, row index, composer and changed bits. Each branch
 * first merges the scope and index checks into dirty bits. It then either opens a keyed group,
 * builds the row for the item at that index and closes the group, or tells the composer to skip.
 * Kinds 0, 2, 3 and 4 render Book, LoginInfo, ClassStudent and VideoInfo rows, and any other kind
 * composes nothing.
 */
package app.ui.actions

import Q.*

import com.example.qiantu.models.Book
import com.example.qiantu.models.ClassStudent
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.profile.PhoneVerifyViewModel

import common.ClassUiState
import common.selection
import material.AppColors
import common.LoginSlots
import common.StudentSlots
import graphics.Colors
import lambdas.ComposableLambdas
import lazy.ItemScope
import login.LoginInfoContent
import material.Dividers
import material.ItemDefaults
import material.ListItems
import material.ThemeLocals
import material.ThemeValues
import modifier.EmptyModifier
import runtime.ComposerEmpty
import runtime.GroupComposer
import runtime.ObservableState
import ui.CardItems
import widgets.CommonWidgets

import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 4 to match the four-argument function type it implements.
 */
class ItemContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Unit>(4), (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as ItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as GroupComposer
                val changed = (p4 as Number).toInt()
                // 计算列表项的 dirty 标记
                var dirty = if ((changed and 6) == 0) {
                    // Bits 0x06 of changed cover the scope. When neither bit is set, the composer
                    // check adds 4 if the scope changed and 2 if not, so changed = 0 with an
                    // unchanged scope gives dirty 2.
                    changed or (if (composer.changedObject(scope)) 4 else 2)
                } else {
                    changed
                }
                // Bits 0x30 do the same for index, adding 32 or 16. Continuing the example, an
                // unchanged index makes dirty 18.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                // The second argument is false only when dirty and 0x93 equals 146, meaning 0x80,
                // 0x10 and 0x02 are set and 0x01 is clear. Bit 0x80 can only come from the caller:
                // with changed = 0, dirty is 18, and 18 and 0x93 is 18, not 146.
                if (composer.shouldRun(dirty and 1, (dirty and 0x93) != 146)) {
                    // index must lie within the list in first and the element must be a Book, or
                    // the lookup or the cast throws.
                    val book = (first as List<*>)[index] as Book
                    // Each startGroup is closed by endGroup before the branch ends, and the skip
                    // path calls skipGroup instead.
                    composer.startGroup(1115470981)
                    CardItems.bookItem(book, ClickAction(0, book, second as androidx.navigation.u_2), composer, 8)
                    composer.endGroup(false)
                } else {
                    composer.skipGroup()
                }
            }

            // Uses the same dirty bit layout as kind 0.
            2 -> {
                val scope = p1 as ItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as GroupComposer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changedObject(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRun(dirty and 1, (dirty and 0x93) != 146)) {
                    val info = (first as List<*>)[index] as LoginInfo
                    composer.startGroup(-1997225370)
                    // The row's click handler is ClickAction kind 3, built from the
                    // PhoneVerifyViewModel in second and this LoginInfo.
                    val onClick = ClickAction(3, second as PhoneVerifyViewModel, info)
                    val modifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.d_2.b(EmptyModifier.instance, false, null, onClick, 7),
                        1.0f
                    )
                    val size = ItemDefaults.defaultSize
                    val colors = ItemDefaults.colors(AppColors.itemBackground, composer, 510)
                    // The content lambda is remembered under a fixed key with LoginInfoContent
                    // kind 1 for this info, and LoginSlots.trailing fills the trailing slot. A
                    // divider follows each row.
                    ListItems.listItem(
                        ComposableLambdas.rememberLambdaKeyed(-391309185, LoginInfoContent(1, info), composer),
                        modifier,
                        null,
                        LoginSlots.trailing,
                        colors,
                        0.0f,
                        0.0f,
                        composer,
                        196614,
                        412
                    )
                    Dividers.divider(null, 0.5f, Colors.fromArgb(4292927712L), composer, 432, 1)
                    composer.endGroup(false)
                } else {
                    composer.skipGroup()
                }
            }

            3 -> {
                val scope = p1 as ItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as GroupComposer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changedObject(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRun(dirty and 1, (dirty and 0x93) != 146)) {
                    val student = (first as List<*>)[index] as ClassStudent
                    composer.startGroup(158397226)
                    // selection is read from the current value of the state in second, which must
                    // hold a ClassUiState. The theme value comes from consuming
                    // ThemeLocals.current.
                    CommonWidgets.studentItem(
                        student,
                        ((second as ObservableState<*>).value as ClassUiState).selection,
                        true,
                        null,
                        (composer.consume(ThemeLocals.current) as ThemeValues).value,
                        StudentSlots.action,
                        false,
                        composer,
                        1772928
                    )
                    composer.endGroup(false)
                } else {
                    composer.skipGroup()
                }
            }

            4 -> {
                val scope = p1 as ItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as GroupComposer
                val changed = (p4 as Number).toInt()
                // onSelect is cast before the dirty check, so a wrong type in second fails even
                // when the row is then skipped.
                val onSelect = second as Function1<*, *>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changedObject(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRun(dirty and 1, (dirty and 0x93) != 146)) {
                    val info = (first as List<*>)[index] as VideoInfo
                    composer.startGroup(-1824593989)
                    // This inner group holds the remembered click handler for the row.
                    composer.startGroup(-1444330108)
                    // On Booleans `or` does not short-circuit, so both changedObject checks run on
                    // every pass.
                    val invalid = composer.changedObject(onSelect) or composer.changedObject(info)
                    var remembered = composer.rememberedValue()
                    // A new ClickAction kind 4 is built and stored only when onSelect or info
                    // changed or the slot still holds ComposerEmpty.marker. Otherwise the stored
                    // handler is reused.
                    if (invalid || remembered === ComposerEmpty.marker) {
                        remembered = ClickAction(4, onSelect, info)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composer.endGroup(false)
                    // The video row receives 0 as its changed bits.
                    CardItems.videoItem(info, onClick, composer, 0)
                    composer.endGroup(false)
                } else {
                    composer.skipGroup()
                }
            }

        }
    }
}
