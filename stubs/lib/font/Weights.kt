// font.Weights: ui-text's FontWeight constants under another name (EMPHASIS = Bold, as app.font.FontWeights.emphasisWeight).
package font

import androidx.compose.ui.text.font.FontWeight

object Weights {
    @JvmField val EMPHASIS: FontWeight = FontWeight.Bold
}
