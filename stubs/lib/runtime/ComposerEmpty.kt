// runtime.ComposerEmpty.marker: Composer.Empty, the slot value of "nothing remembered yet".
package runtime

object ComposerEmpty {
    @JvmField val marker: Any = androidx.compose.runtime.Composer.Empty
}
