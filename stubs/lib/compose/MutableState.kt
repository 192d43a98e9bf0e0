// Maps compose.MutableState (shrunk name of androidx.compose.runtime.MutableState) to the library's interface.
package compose

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
