/*
 * Wraps one of three list or layout actions as a one-argument function, with kind choosing the
 * action and index and payload supplying its data. It adds two consecutive indices to an
 * ItemCollector, places a Placeable shifted vertically, or inserts a collection into a list.
 */
package app.compose

import foundation.ItemCollector
import placement.Placeable
import placement.PlacementScope
import snapshot.Snapshots

import kotlin.jvm.internal.Lambda

class DispatchLambda : Lambda<Any?>, (Any?) -> Any? {

  val kind: Int
  val payload: Any?
  val index: Int

  constructor(`value`: Int, kind: Int, m: Any?) : super(1) {
    this.kind = kind
    this.payload = m
    this.index = `value`
  }

  /**
   * Kind 0 adds index and index + 1, so index 5 adds 5 and 6.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val collector = p1 as ItemCollector
      // Leaves the current snapshot without recording reads, then restores it.
      val snapshot = Snapshots.currentSnapshot()
      val readObserver = snapshot?.getReadObserver()
      val previous = Snapshots.makeCurrentNonObservable(snapshot)
      Snapshots.restoreNonObservable(snapshot, previous, readObserver)
      for (i in 0 until 2) {
        collector.add(index + i)
      }
      Unit
    }
    1 -> {
      // Places at x 0 and y -index, so index 8 draws the placeable 8 units up.
      PlacementScope.place(p1 as PlacementScope, payload as Placeable, 0, -index)
      Unit
    }
    else -> (p1 as MutableList<Any?>).addAll(index, payload as Collection<Any?>)
  }

  /**
   * Kind 2 inserts at position i; invoke then returns addAll's Boolean, which is true if the list
   * changed.
   */
  constructor(i: Int, collection: Collection<*>) : super(1) {
    this.kind = 2
    this.index = i
    this.payload = collection
  }
}
