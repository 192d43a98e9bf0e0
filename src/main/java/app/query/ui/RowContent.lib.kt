// RowContent's variant 1, split verbatim from RowContent.kt: the scrollbar library's indicator (LazyColumnScrollbar,
// not served) over its state holder; nothing builds this variant. Left out of the build (app/left-out.txt).
package app.query.ui

import android.support.v4.media.session.ListHelpers
import app.data.DataRepository
import compose.ui.Modifier

// class RowContent {
    constructor(state: DataRepository, flags: Int, modifier: Modifier?) : this(state, flags, modifier, 1)

    // in invoke(): when (variant) {
            1 -> ListHelpers.ScrollIndicator(
                payload as DataRepository,
                flags,
                callback as Modifier?,
                p1
            )
