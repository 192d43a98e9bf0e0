// MessageActionFunction's kind 0, split verbatim from MessageActionFunction.kt (left out of the build): the restart of
// a compiled-form text composable, android.support.v4.media.session.b_2.m, that stands nowhere in either form (no
// other code calls it), and nothing builds MessageActionFunction (the Compose compiler makes its own restarts).
package app.ui.actions

import android.support.v4.media.session.b_2
import androidx.compose.runtime.updateChangedFlags

// inside MessageActionFunction.invoke(): when (kind) {
            0 -> b_2.m(text, composer, updateChangedFlags(1))
