// runtime.ComposerSlotEmpty.EMPTY: Composer.Empty, the slot value of "nothing remembered yet".
package runtime

object ComposerSlotEmpty {
    @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}
