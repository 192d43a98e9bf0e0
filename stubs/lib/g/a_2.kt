// g.a_2, an R8-merged holder: d = dagger.internal.Preconditions.checkNotNullFromProvides (the factories call it);
// a = foundation's Image(painter, contentDescription, modifier, alignment, contentScale, alpha) in compiled form
// (composer, changed, default mask; bit 3 alignment, bit 5 alpha, bit 6 colorFilter take their defaults).
package g

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Modifier
import O.dflt

object a_2 {
    @JvmStatic fun <T : Any> d(value: T): T = dagger.internal.Preconditions.checkNotNullFromProvides(value)

    @JvmStatic fun a(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, composer: Composer, changed: Int, default: Int,
    ) = O.runComposable(composer) {
        Image(
            painter, contentDescription, modifier ?: Modifier, if (default.dflt(3)) Alignment.Center else alignment!!,
            contentScale ?: ContentScale.Fit, if (default.dflt(5)) 1f else alpha, null as ColorFilter?,
        )
    }
}
