// material3's ColorScheme colours under their shrunk names (letters by constructor order: onPrimaryContainer d,
// onSecondaryContainer i, onTertiaryContainer m, onSurfaceVariant s), as read on MaterialTheme.colorScheme.
// Only the ones the code reads are mapped.
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

val ColorScheme.d: Color get() = onPrimaryContainer
val ColorScheme.i: Color get() = onSecondaryContainer
val ColorScheme.m: Color get() = onTertiaryContainer
val ColorScheme.s: Color get() = onSurfaceVariant
