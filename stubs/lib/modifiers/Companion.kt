// modifiers.Companion.INSTANCE: the empty Modifier for Java callers (modifiers.UiModifier is Modifier: Java names
// androidx.compose.ui.Modifier).
package modifiers

object Companion {
    @JvmField val INSTANCE: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}
