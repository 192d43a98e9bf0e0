package ui

import androidx.compose.runtime.Composer
import app.screens.ScreenHelpers
import com.example.qiantu.models.Book
import com.example.qiantu.models.VideoInfo

/** The select-book and video-list cards, as the lazy rows (ItemContentLambda 0 / 4) call them: ScreenHelpers' items. */
object CardItems {
    @JvmStatic fun bookItem(book: Book, onClick: Function0<*>, composer: Composer, changed: Int) =
        ScreenHelpers.showBookItem(book, { onClick.invoke() }, composer, changed)

    @JvmStatic fun videoItem(video: VideoInfo, onClick: Function0<*>, composer: Composer, changed: Int) =
        ScreenHelpers.showVideoItem(video, { onClick.invoke() }, composer, changed)
}
