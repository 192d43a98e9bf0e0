/*
 * Composable row content that renders either a review row or a video player screen, chosen by a
 * variant fixed at construction.
 */
package app.query.ui

import app.composeui.ComposeScreens
import app.db.entity.ReviewEntity
import app.query.screens.QueryScreens
import app.wordbook.ui.ReviewRowCallback
import compose.Composer

/**
 * Only the public constructors set variant, pairing 0 with a review entity and row callback, and 2
 * with a video URL and back action.
 */
class RowContent private constructor(
    val payload: Any,
    val flags: Int,
    val callback: Any?,
    val variant: Int
) : Function2<Composer, Int, Unit> {
    constructor(log: ReviewEntity, flags: Int, onOpen: ReviewRowCallback) : this(log, flags, onOpen, 0)
    constructor(videoUrl: String, onBack: () -> Unit, flags: Int) : this(videoUrl, flags, onBack, 2)

    override fun invoke(p1: Composer, p2: Int) {
        when (variant) {
            0 -> QueryScreens.ReviewRow(payload as ReviewEntity, flags, callback as ReviewRowCallback, p1)
            else -> ComposeScreens.VideoPlayerScreen(payload as String, callback as () -> Unit, p1)
        }
    }
}
