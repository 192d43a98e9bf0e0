package app.wordbook.ui

import app.db.entity.ReviewEntity

/** A review row's tap (RowContent variant 0): it receives the row's record. */
typealias ReviewRowCallback = (ReviewEntity) -> Unit
