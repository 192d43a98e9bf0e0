// Maps Coil 2's AsyncImage (coil-compose 2.7, served) under the shrunk names of its compiled form in p3:
//   r_2.c(s_2.a, composer)            the ImageLoader, read as LocalContext.current.imageLoader
//   l_2(model, r_2.a, imageLoader)    the image's state (model, model-equality delegate, loader)
//   r_2.a(state, contentDescription, modifier, j_2.D, alignment, contentScale, composer, changed, mask)
//                                     AsyncImage(model, contentDescription, imageLoader, modifier,
//                                     transform = DefaultTransform, alignment = .., contentScale = ..)
package p3

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.imageLoader

class l_2(val model: Any?, val modelEqualityDelegate: Any?, val imageLoader: ImageLoader)

object s_2 {
    val a: ProvidableCompositionLocal<Context> = LocalContext
}

object j_2 {
    val D: (AsyncImagePainter.State) -> AsyncImagePainter.State = AsyncImagePainter.DefaultTransform
}

object r_2 {
    /** The default model-equality delegate (models are compared with equals). */
    val a: Any = Any()

    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    fun c(local: ProvidableCompositionLocal<Context>, composer: Composer): ImageLoader =
        (composer.consume(local) as Context).imageLoader

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(state: l_2, contentDescription: String?, modifier: Modifier?, transform: Any?, alignment: Any?,
          contentScale: Any?, composer: Composer, changed: Int, mask: Int) {
        val content: @Composable () -> Unit = {
            AsyncImage(
                model = state.model,
                contentDescription = contentDescription,
                imageLoader = state.imageLoader,
                modifier = modifier ?: Modifier,
                transform = (transform as ((AsyncImagePainter.State) -> AsyncImagePainter.State)?)
                    ?: AsyncImagePainter.DefaultTransform,
                alignment = (alignment as Alignment?) ?: Alignment.Center,
                contentScale = (contentScale as ContentScale?) ?: ContentScale.Fit,
            )
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
