package app.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** Text in a given colour, size (as ComposeScreens.packSize gives it) and weight. */
object ThemedText {
    @Composable
    fun render(text: String, color: Color, fontSize: TextUnit, fontWeight: FontWeight) =
        Text(text, color = color, fontSize = fontSize, fontWeight = fontWeight)
}

/** A text followed by an icon, as a button when onClick is given (else the enclosing card takes the tap). */
object IconTextButton {
    @Composable
    fun render(icon: ImageVector, text: String, onClick: (() -> Unit)?, color: Color) {
        val content: @Composable () -> Unit = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text, color = color)
                Icon(icon, contentDescription = null, tint = color)
            }
        }
        if (onClick != null) TextButton(onClick = onClick) { content() } else content()
    }
}

/** The query cards' colours: textColor is the theme's text colour on surfaces. */
object LocalAppColors {
    class Colors(val textColor: Color)

    val current: Colors
        @Composable get() = Colors(MaterialTheme.colorScheme.onSurface)
}
