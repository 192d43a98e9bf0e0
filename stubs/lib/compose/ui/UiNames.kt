// compose.ui.Modifier / compose.ui.Alignment: compose ui's Modifier and Alignment under other names.
package compose.ui

typealias Modifier = androidx.compose.ui.Modifier
typealias Alignment = androidx.compose.ui.Alignment
