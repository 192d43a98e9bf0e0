// modifier.UiModifier / EmptyModifier: compose ui's Modifier under other names; EmptyModifier.instance is the empty one.
package modifier

typealias UiModifier = androidx.compose.ui.Modifier

object EmptyModifier {
    @JvmField val instance: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}
