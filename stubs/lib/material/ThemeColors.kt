// material.ThemeColors (also O.J_2): material3's ColorScheme under its shrunk names, as the value of
// O.L.a / material.LocalAppColors. ColorScheme is final, so this wraps the current scheme and gives its
// colours as packed Longs in fields (Java callers read fields): the shrunk letters by constructor order
// (primary a, onPrimary b, onPrimaryContainer d, tertiary j, background n, surface p, onSurface q,
// surfaceVariant r, onSurfaceVariant s, error w, outline A, outlineVariant B), material3's own names, and
// the names guessed for some fields in the rewrite (textColor, contentColor = onSurface; iconColor,
// inactiveColor, secondaryText = onSurfaceVariant; activeColor = primary). Only fields read are mapped.
package material

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

class ThemeColors(@JvmField val scheme: ColorScheme) {
    @JvmField val a: Long = packed(scheme.primary)
    @JvmField val b: Long = packed(scheme.onPrimary)
    @JvmField val c: Long = packed(scheme.primaryContainer)
    @JvmField val d: Long = packed(scheme.onPrimaryContainer)
    @JvmField val j: Long = packed(scheme.tertiary)
    @JvmField val n: Long = packed(scheme.background)
    @JvmField val p: Long = packed(scheme.surface)
    @JvmField val q: Long = packed(scheme.onSurface)
    @JvmField val r: Long = packed(scheme.surfaceVariant)
    @JvmField val s: Long = packed(scheme.onSurfaceVariant)
    @JvmField val w: Long = packed(scheme.error)
    @JvmField val A: Long = packed(scheme.outline)
    @JvmField val B: Long = packed(scheme.outlineVariant)

    @JvmField val primary: Long = a
    @JvmField val onPrimary: Long = b
    @JvmField val primaryContainer: Long = packed(scheme.primaryContainer)
    @JvmField val onPrimaryContainer: Long = d
    @JvmField val onSecondary: Long = packed(scheme.onSecondary)
    @JvmField val onSurface: Long = q
    @JvmField val onSurfaceVariant: Long = s
    @JvmField val error: Long = w
    @JvmField val errorContainer: Long = packed(scheme.errorContainer)
    @JvmField val outline: Long = A

    @JvmField val textColor: Long = q
    @JvmField val contentColor: Long = q
    @JvmField val iconColor: Long = s
    @JvmField val inactiveColor: Long = s
    @JvmField val secondaryText: Long = s
    @JvmField val activeColor: Long = a
    @JvmField val badgeColor: Long = w
    @JvmField val surface: Long = p

    private companion object {
        fun packed(c: Color): Long = c.value.toLong()
    }
}
