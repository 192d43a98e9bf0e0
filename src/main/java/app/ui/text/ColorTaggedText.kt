package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import app.audio2.ColorTagText

/** A tip line with its {colour} tags drawn in colour: app.audio2.ColorTagText's, under the name its callers use. */
@Composable
fun ColorTaggedText(inputText: String, fontSize: TextUnit, lineHeight: TextUnit, modifier: Modifier?) =
    ColorTagText.ColorTaggedText(inputText, fontSize, lineHeight, modifier ?: Modifier)
