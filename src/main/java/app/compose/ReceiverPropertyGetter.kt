/*
 * A property reference with a bound receiver whose get reads a current value: the ValueHolder's
 * delegate for kind 2, otherwise the StateHolder's value; flags go last to the superclass.
 */
package app.compose

import app.holder.ValueHolder
import compose.StateHolder
import kotlin.jvm.internal.PropertyReference0Impl

class ReceiverPropertyGetter(
    flags: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    private val kind: Int,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (kind) {
        0 -> (receiver as StateHolder).value
        1 -> (receiver as StateHolder).value
        2 -> (receiver as ValueHolder).delegate.currentValue()
        else -> (receiver as StateHolder).value
    }
}
