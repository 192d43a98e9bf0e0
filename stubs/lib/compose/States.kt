// Maps the runtime's state types under the names compose.* gives them: StateHolder/ObservableState = State,
// SnapshotState = MutableState, IntStateHolder = MutableIntState (its setIntValue/updateValue are in Q/States.kt).
package compose

typealias StateHolder<T> = androidx.compose.runtime.State<T>
typealias ObservableState<T> = androidx.compose.runtime.State<T>
typealias SnapshotState<T> = androidx.compose.runtime.MutableState<T>
typealias IntStateHolder = androidx.compose.runtime.MutableIntState
