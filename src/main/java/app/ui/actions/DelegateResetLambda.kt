/*
 * Runs one of several fixed actions on a shared Compose state holder, chosen by the integer kind
 * given at construction. Most kinds write a constant or a negation and return Unit. One kind only
 * reads the value, and returns the size of the list it holds.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import app.ui.intro.AppScreens

class DelegateResetLambda(
    val delegateState: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {
    /**
     * Kinds 0, 1 and 4 write false. Kinds 2, 3, 7 and any unlisted kind write null. Kind 9 writes
     * true. Kinds 6 and 8 write a negation. Kind 5 writes nothing; for example, with a
     * three-element list it returns 3.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                delegateState.value = false
                return Unit
            }

            1 -> {
                delegateState.value = false
                return Unit
            }

            2 -> {
                delegateState.value = null
                return Unit
            }

            3 -> {
                delegateState.value = null
                return Unit
            }

            4 -> {
                delegateState.value = false
                return Unit
            }

            5 -> {
                return (delegateState.value as List<*>).size
            }

            6 -> {
                // Throws ClassCastException when the current value is not a Boolean, null
                // included.
                delegateState.value = !(delegateState.value as Boolean)
                return Unit
            }

            7 -> {
                delegateState.value = null
                return Unit
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                delegateState.value = !AppScreens.getBooleanValue(delegateState as MutableState<Boolean>)
                return Unit
            }

            9 -> {
                delegateState.value = true
                return Unit
            }

            else -> {
                delegateState.value = null
                return Unit
            }
        }
    }
}
