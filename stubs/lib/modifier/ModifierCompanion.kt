// modifier.ModifierCompanion.instance: the empty Modifier (Modifier's companion) for Java callers.
package modifier

object ModifierCompanion {
    @JvmField val instance: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}
