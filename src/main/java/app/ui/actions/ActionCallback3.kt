/*
 * Turns a press into one of four effects chosen by kind, where label and the three handler slots
 * change meaning with that kind. Each branch casts the slots to the types it needs, so a slot of
 * another type throws ClassCastException only when invoke runs. The secondary constructor fixes
 * kind at 3. Any kind other than 0, 1 or 2 runs the month branch, and invoke always returns Unit.
 */
package app.ui.actions

import android.content.Context
import android.widget.Toast

import com.example.qiantu.checkin.SpotCheckScreenState
import com.example.qiantu.login.NewUserViewModel

import app.ui.screens.ActionLambda
import app.ui.screens.ScreenContentLambda
import kotlin.jvm.functions.Function0
import lazy.ListScrollState
import records.ListScrollLambda
import runtime.IntStateHolder
import runtime.MutableState
import runtime.StateHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionCallback3(val kind: Int, val label: Any?, val onFirst: Any?, val onSecond: Any?, val onThird: Any?) : Function0<Any> {
    // kind 0 = keyboard key, 1 = spot check answer, 2 = new user registration, 3 = month selection
    constructor(onFirst: MutableState<String>, label: String, onSecond: CoroutineScope, onThird: ListScrollState) : this(3, label, onFirst, onSecond, onThird)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val label = label as String; val onFirst = onFirst as ActionLambda; val onSecond = onSecond as Function0<*>; val onThird = onThird as ScreenContentLambda
                // Two fixed escaped labels go to onFirst and onSecond; every other label,
                // including an empty one, is passed as text to onThird.
                when (label) { "\u2190" -> onFirst.invoke(); "\u2193" -> onSecond.invoke(); else -> onThird.invoke(label) }
            }
            1 -> {
                val countdown = label as SpotCheckScreenState.Answering; val onFirst = onFirst as ActionCallback2; val onSecond = onSecond as ActionCallback2; val onThird = onThird as MutableState<Boolean>
                // An unconfirmed answer only runs onFirst; a confirmed one runs onSecond and then
                // flips onThird, so two confirmed presses restore the flag.
                if (!countdown.confirmed) {
                    onFirst.invoke()
                } else {
                    onSecond.invoke(); onThird.value = !onThird.value
                }
            }
            2 -> {
                val shakeTrigger = label as IntStateHolder; val viewModel = onFirst as NewUserViewModel; val context = onSecond as Context; val agreed = onThird as StateHolder<Boolean>
                agreed.value
                if (!agreed.value) {
                    // Nothing is registered without agreement; the counter just rises by one, say
                    // from 2 to 3, on each refused press.
                    shakeTrigger.writeInt(shakeTrigger.readInt() + 1)
                } else {
                    // Any Exception from registration is caught and shown as a long toast, using
                    // the escaped fallback text when the message is null.
                    try { viewModel.registerWithoutPhone() } catch (e1: Exception) { Toast.makeText(context, e1.message ?: "\u5931\u8d25", Toast.LENGTH_LONG).show() }
                }
            }
            else -> {
                val selectedMonth = onFirst as MutableState<String>
                val month = label as String
                val coroutineScope = onSecond as CoroutineScope
                val listState = onThird as ListScrollState
                selectedMonth.value = month
                coroutineScope.launch(block = ListScrollLambda(listState, null, 0) as suspend CoroutineScope.() -> Unit)
            }
        }
        return Unit
    }
}
