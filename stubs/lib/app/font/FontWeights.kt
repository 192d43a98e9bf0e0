// app.font.FontWeights: ui-text's FontWeight constants under other names (emphasisWeight = Bold for the
// highlighted spans and the start button, textWeight = Normal for body text).
package app.font

import androidx.compose.ui.text.font.FontWeight

object FontWeights {
    @JvmField val emphasisWeight: FontWeight = FontWeight.Bold
    @JvmField val textWeight: FontWeight = FontWeight.Normal
}
