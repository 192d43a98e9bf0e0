// a0.t_2: compose runtime's SnapshotStateList<Float> (state.ItemOffsets): the x offsets of a row's items by index,
// as the progress history page keeps its month buttons'.
package a0

typealias t_2 = androidx.compose.runtime.snapshots.SnapshotStateList<Float>
