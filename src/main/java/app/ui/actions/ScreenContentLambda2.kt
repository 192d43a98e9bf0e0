/*
 * Stores four values and a kind, and on invoke casts them to the argument types of one screen or
 * component call, passing p1 as the GroupComposer. Kinds 0 to 3 go to the answering screen,
 * keyboard panel, book reading content and confirm dialog. Any other kind passes a title, word
 * list, TtsHelper and done callback to the else branch's call. p2 must be an Int but is not
 * forwarded, and each call receives ChangedFlags.update with its own fixed argument.
 */
@file:Suppress("INVISIBLE_REFERENCE") // FillElement / LayoutWeightElement / HorizontalAlignElement are internal to compose foundation-layout
package app.ui.actions

import androidx.compose.foundation.layout.LayoutWeightElement

import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.models.Book

import components.BookComponents
import keys.BackspaceHandler
import keys.KeyPressedHandler
import modifier.UiModifier
import runtime.ChangedFlags
import runtime.GroupComposer
import screens.PxScreens
import tts.TtsHelper
import widgets.CommonWidgets

/**
 * Branches read first to fourth by position, so callers must place the values in the order the
 * chosen kind expects.
 */
class ScreenContentLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    changed: Int,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val navController = first as androidx.navigation.u_2
                // second must be the Answering case of PxScreenState, and any other state fails
                // the cast.
                val screenState = second as PxScreenState.Answering
                val ttsHelper = third as TtsHelper
                val vm = fourth as PxViewModel
                val composer = p1 as GroupComposer
                p2 as Int
                // All four values are cast to non-null types, so none may be null for kind 0.
                PxScreens.answeringScreen(navController, screenState, ttsHelper, vm, composer, ChangedFlags.update(4681))
            }

            1 -> {
                val onKeyPressed = first as KeyPressedHandler
                val onBackspacePressed = second as BackspaceHandler
                val onHideKeyboard = third as Function0<*>
                // Only modifier may be null here, and the three handlers are non-null casts.
                val modifier = fourth as UiModifier?
                val composer = p1 as GroupComposer
                p2 as Int
                BookComponents.keyboardPanel(
                    onKeyPressed,
                    onBackspacePressed,
                    onHideKeyboard,
                    modifier,
                    composer,
                    ChangedFlags.update(385)
                )
            }

            2 -> {
                val book = first as Book
                // weight and viewModel may be null, but book and ttsHelper may not.
                val weight = second as LayoutWeightElement?
                val ttsHelper = third as TtsHelper
                val viewModel = fourth as ReadBookViewModel?
                val composer = p1 as GroupComposer
                p2 as Int
                BookComponents.readBookContent(book, weight, ttsHelper, viewModel, composer, ChangedFlags.update(4617))
            }

            3 -> {
                val title = first as String
                val message = second as String
                val onConfirm = third as Function0<*>
                val onDismiss = fourth as Function0<*>
                val composer = p1 as GroupComposer
                p2 as Int
                // title and message must be non-null Strings, and both callbacks are required.
                CommonWidgets.confirmDialog(title, message, onConfirm, onDismiss, composer, ChangedFlags.update(3079))
            }

            else -> {
                val title = first as String
                val newWordsList = second as List<*>
                // ttsHelper is the only nullable value here. The List cast checks only that
                // newWordsList is a List, not the types of its elements.
                val ttsHelper = third as TtsHelper?
                val onDone = fourth as Function0<*>
                val composer = p1 as GroupComposer
                p2 as Int
                android.support.v4.media.session.b_2.n(
                    title,
                    newWordsList,
                    ttsHelper,
                    onDone,
                    composer,
                    ChangedFlags.update(583)
                )
            }
        }
    }
}
