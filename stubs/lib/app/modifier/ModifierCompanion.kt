// app.modifier.ModifierCompanion.instance: compose ui's empty Modifier (Modifier's companion) under another name, as a field Java reads.
package app.modifier

object ModifierCompanion {
    @JvmField val instance: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}
