// a.c_2: an R8 merge class. Own member: b, the colour-tagged message lines (ColorTaggedListLike).
// Library members kept as forwards: V(id, composer) = painterResource(id); P() = material-icons' CheckCircle;
// Q() = the back arrow.
package a

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import app.ui.list.ColorTaggedListLike

object c_2 {
    /** Message lines with colour tags, one under another. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(lines: List<*>, composer: Composer, changed: Int) = O.runComposable(composer) { ColorTaggedListLike(lines.map { it.toString() }) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun V(id: Int, composer: Composer): Painter {
        val painter: @Composable () -> Painter = { painterResource(id) }
        return (painter as (Composer, Int) -> Painter).invoke(composer, 0)
    }

    @JvmStatic fun P(): ImageVector = Icons.Filled.CheckCircle

    @JvmStatic fun Q(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
