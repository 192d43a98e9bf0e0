package video

import androidx.compose.runtime.Composer
import com.example.qiantu.models.VideoInfo

/** The video list (app.screens.showVideoList) in compiled form, as ListItemRenderer kinds 1 and 2 call it. */
object VideoList {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun showVideoList(items: List<*>, onItemClick: Function1<*, *>, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showVideoList(items as List<VideoInfo>, onItemClick as (VideoInfo) -> Unit) }
}
