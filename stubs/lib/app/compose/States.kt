// Maps the runtime's state types under the names app.compose.* gives them: StateHolder = State,
// MutableState, IntStateHolder = MutableIntState.
package app.compose

typealias StateHolder<T> = androidx.compose.runtime.State<T>
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias IntStateHolder = androidx.compose.runtime.MutableIntState
