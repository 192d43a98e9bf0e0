/*
 * Supplies a do-nothing handler for M0.Event, shared through one instance.
 */
package app.coroutines2

import kotlin.jvm.internal.Lambda

/**
 * Lambda that ignores its argument.
 */
class UnitLambda : Lambda<Unit>(1), (M0.Event) -> Unit {

    override fun invoke(p1: M0.Event) {}

    companion object {
        /**
         * Java callers read this as a static field on UnitLambda.
         */
        @JvmField
        val NOOP = UnitLambda()
    }
}
