/*
 * Produces a value from a held MutableState, chosen by kind: it wraps a stored function into an
 * ItemSource or LazyListScopeImpl, calls a stored factory, or reads a list, a flag or a callback.
 */
package app.compose

import app.config.ConfigState
import app.lazylist.LazyListScopeImpl
import app.media.ItemProvider
import app.policy.Policy
import compose.MutableState

class ItemFactoryLambda : () -> Any? {
    private val kind: Int
    private val source: MutableState?

    constructor(source: MutableState?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    // Only the second state is kept; this form always runs kind 4.
    constructor(source: MutableState?, other: MutableState?) {
        this.kind = 4
        this.source = other
    }

    override fun invoke(): Any? {
        val s = source
        return when (kind) {
            0 -> ItemSource((s!!.value as (Any?) -> Any?))
            1 -> (s!!.value as () -> Any?).invoke() as ItemProvider
            // The only kind that tolerates a null source, returning null.
            2 -> s?.value as List<*>?
            3 -> s!!.value as Boolean
            4 -> {
                // The cast throws if the state does not hold a ConfigState; otherwise the result
                // is always true.
                s!!.value as ConfigState
                Policy.Always
                true
            }

            5 -> {
                (s!!.value as (() -> Unit)?)?.invoke()
                Unit
            }

            else -> LazyListScopeImpl((s!!.value as (Any?) -> Unit))
        }
    }
}
