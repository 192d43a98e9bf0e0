// ui.Modifier: compose ui's Modifier under another name.
package ui

typealias Modifier = androidx.compose.ui.Modifier
