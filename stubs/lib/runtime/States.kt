// Maps the runtime's state types under the names runtime.* gives them: State, StateHolder/ObservableState = State,
// MutableState, SnapshotState = MutableState, IntStateHolder = MutableIntState.
package runtime

typealias State<T> = androidx.compose.runtime.State<T>
typealias StateHolder<T> = androidx.compose.runtime.State<T>
typealias ObservableState<T> = androidx.compose.runtime.State<T>
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias SnapshotState<T> = androidx.compose.runtime.MutableState<T>
typealias IntStateHolder = androidx.compose.runtime.MutableIntState
