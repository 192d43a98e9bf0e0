package Z

import androidx.compose.ui.Modifier
import app.ui.common.compactCheckboxModifier

/** The shrunk class the Words row calls for its checkbox's modifier: z = compactCheckboxModifier. */
object j_2 {
    @JvmStatic
    fun z(): Modifier = compactCheckboxModifier()
}
