// layout.PaddingKt / layout.SizeKt: foundation-layout's padding and size modifiers under the JVM facade
// names the compiled-form class list calls (padding(m, dp); SizeKt.c = fillMaxWidth(fraction), d = height),
// as androidx.compose.foundation.layout.a_2.j and c_2.c/d.
package layout

import androidx.compose.ui.Modifier

object PaddingKt {
    @JvmStatic fun padding(m: Modifier, all: Number): Modifier = androidx.compose.foundation.layout.a_2.j(m, all)
}

object SizeKt {
    @JvmStatic fun c(m: Modifier, fraction: Float): Modifier = androidx.compose.foundation.layout.c_2.c(m, fraction)
    @JvmStatic fun d(m: Modifier, height: Number): Modifier = androidx.compose.foundation.layout.c_2.d(m, height)
}
