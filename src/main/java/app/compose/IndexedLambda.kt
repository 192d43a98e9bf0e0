/*
 * Dispatches one function object on a fixed mode: mode 0 subtracts value from an item's index,
 * modes 1 and 2 convert value to Dp through a Density, and other modes schedule prefetches.
 */
package app.compose

import density.Density
import kotlin.jvm.internal.Lambda
import prefetch.PrefetchScope
import snapshot.Snapshots
import state.ListState

/**
 * One-argument lambda whose behaviour is chosen by [mode] and which works on [value].
 */
class IndexedLambda(@JvmField val value: Int, @JvmField val mode: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (mode) {
            // For an item at index 7 and value 5, this returns 2.
            0 -> return (o as IndexedItem).index - value
            1 -> return (o as Density).toDp(value)
            2 -> return (o as Density).toDp(value)
            else -> {
                val scope = o as PrefetchScope
                val snapshot = Snapshots.getCurrentThreadSnapshot()
                val observer = snapshot?.readObserver
                Snapshots.restoreNonObservable(snapshot, Snapshots.makeCurrentNonObservable(snapshot), observer)
                // prefetch the two indices starting at value
                for (i in 0 until 2) {
                    scope.schedulePrefetch(value + i)
                }
                return Unit
            }
        }
    }

    /**
     * Fixes mode to 3, so invoke takes the prefetch branch.
     */
    constructor(state: ListState, value: Int) : this(value, 3)
}
