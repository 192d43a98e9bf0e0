/*
 * Wraps one of several composable calls in a two-argument function object: kind picks the branch,
 * primary and secondary carry that branch's values, and flag is passed through unchanged. The
 * secondary constructors fix the kind: 2 for the Function1 form, 3 for ReadLog, 4 for
 * TimerEndAction and 5 for Function0. The String constructor takes its kind from the caller. On
 * invoke, p1 must be a GroupComposer and p2 an Int, and each branch casts the stored values back
 * to the types its call needs.
 */
package app.ui.actions

import audio.PlayAudioAction
import components.BookComponents
import components.LogComponents
import modifier.UiModifier
import readlog.ReadLog
import runtime.ChangedFlags
import runtime.GroupComposer
import screens.PxScreens
import widgets.CommonWidgets

/**
 * The primary constructor is private, so every instance comes from a secondary constructor, which
 * decides how primary and secondary are filled.
 */
class ComposeActionLambda private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val flag: Boolean,
) : (Any?, Any?) -> Unit {

    constructor(changed: Int, modifier: UiModifier?, onClick: Function0<*>, flag: Boolean) :
        this(5, onClick, modifier, flag)

    constructor(log: ReadLog, flag: Boolean, onPlayAudio: PlayAudioAction, changed: Int) :
        this(3, log, onPlayAudio, flag)

    /**
     * Only kinds 0 and 1 read primary as a String. Any other kind reaches a branch whose casts
     * expect other types and fail.
     */
    constructor(text: String, other: Any?, flag: Boolean, changed: Int, kind: Int) :
        this(kind, text, other, flag)

    constructor(flag: Boolean, modifier: UiModifier, onTimerEnd: TimerEndAction, changed: Int) :
        this(4, onTimerEnd, modifier, flag)

    constructor(flag: Boolean, onCheckedChange: Function1<*, *>, modifier: UiModifier?, changed: Int) :
        this(2, onCheckedChange, modifier, flag)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val text = primary as String
                val modifier = secondary as UiModifier?
                val composer = p1 as GroupComposer
                // p2 is only checked to be an Int. The changed value that is forwarded comes from
                // ChangedFlags.update with a fixed argument.
                p2 as Int
                val changed = ChangedFlags.update(1)
                PxScreens.labelText(text, modifier, flag, composer, changed)
            }

            1 -> {
                val bookName = primary as String
                val codeCN = secondary as String
                val composer = p1 as GroupComposer
                p2 as Int
                val changed = ChangedFlags.update(1)
                BookComponents.bookHeader(bookName, codeCN, flag, composer, changed)
            }

            2 -> {
                val onCheckedChange = primary as Function1<*, *>
                val modifier = secondary as UiModifier?
                val composer = p1 as GroupComposer
                p2 as Int
                val changed = ChangedFlags.update(1)
                BookComponents.toggle(flag, onCheckedChange, modifier, composer, changed)
            }

            3 -> {
                val log = primary as ReadLog
                val onPlayAudio = secondary as PlayAudioAction
                val composer = p1 as GroupComposer
                p2 as Int
                val changed = ChangedFlags.update(1)
                LogComponents.logItem(log, flag, onPlayAudio, composer, changed)
            }

            4 -> {
                val modifier = secondary as UiModifier
                val onTimerEnd = primary as TimerEndAction
                val composer = p1 as GroupComposer
                p2 as Int
                // Kind 4 and the else branch pass 7 to ChangedFlags.update, while kinds 0 to 3
                // pass 1.
                val changed = ChangedFlags.update(7)
                android.support.v4.media.session.b_2.f(flag, modifier, onTimerEnd, composer, changed)
            }

            else -> {
                // Reached by kind 5 and by any unmatched kind. saveButton takes the changed value
                // first and flag last, unlike the other calls.
                val modifier = secondary as UiModifier?
                val onClick = primary as Function0<*>
                val composer = p1 as GroupComposer
                p2 as Int
                CommonWidgets.saveButton(ChangedFlags.update(7), composer, modifier, onClick, flag)
            }
        }
    }
}
