// ui.*: compose ui's Modifier and Alignment under the longer names some compiled-form files give them:
//   ModifierCompanion(.INSTANCE/.instance), Modifiers.EMPTY = the empty Modifier; ModifierMaterializer.materialize and
//   BoxLayoutKt.materialize(composer, modifier) = Composer.materializeModifier (as c0.a_2.c); Alignment, Alignments,
//   AlignmentDefaults = Alignment's constants (as c0.c_2).
package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The empty Modifier (Modifier's companion) as a named object. */
object ModifierCompanion : Modifier by Modifier {
    val INSTANCE: ModifierCompanion get() = this
    val instance: ModifierCompanion get() = this
}

object Modifiers {
    @JvmField val EMPTY: Modifier = Modifier
}

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = c0.a_2.c(composer, modifier)
}

object BoxLayoutKt {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = c0.a_2.c(composer, modifier)
}

object Alignment {
    @JvmField val Center = androidx.compose.ui.Alignment.Center
    @JvmField val center = Center
    @JvmField val BottomCenter = androidx.compose.ui.Alignment.BottomCenter
    @JvmField val Top = androidx.compose.ui.Alignment.Top
    @JvmField val CenterVertically = androidx.compose.ui.Alignment.CenterVertically
    @JvmField val centerVertically = CenterVertically
    @JvmField val Start = androidx.compose.ui.Alignment.Start
    @JvmField val start = Start
    @JvmField val CenterHorizontally = androidx.compose.ui.Alignment.CenterHorizontally
    @JvmField val End = androidx.compose.ui.Alignment.End
}

object Alignments {
    @JvmField val CENTER_HORIZONTAL = androidx.compose.ui.Alignment.CenterHorizontally
    @JvmField val topStart = androidx.compose.ui.Alignment.TopStart
}

object AlignmentDefaults {
    @JvmField val horizontalAlignment = androidx.compose.ui.Alignment.Start
}
