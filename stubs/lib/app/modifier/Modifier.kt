// app.modifier.Modifier: compose ui's Modifier under another name.
package app.modifier

typealias Modifier = androidx.compose.ui.Modifier
