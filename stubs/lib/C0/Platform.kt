// C0.*: compose ui-platform under its shrunk names: C0.a1_2.a = NoInspectorInfo (the inspector info of a composed
// modifier, as c0.k_2's first argument), C0.L0_2.h = LocalDensity (read with composer.k(...) as a Y0.c_2 Density).
package C0

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.NoInspectorInfo

object a1_2 {
    @JvmField val a: (InspectorInfo) -> Unit = NoInspectorInfo
}

object L0_2 {
    @JvmField val h = LocalDensity
}
