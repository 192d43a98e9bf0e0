// Shrunk name of Compose's SnapshotStateList<Float> (the item offsets that layout callbacks write into).
package state

typealias ItemOffsets = androidx.compose.runtime.snapshots.SnapshotStateList<Float>
