package app.profile.verify

/** The list's content-type function that gives null for every item: NullResultFunction under this name. */
typealias NullContentType = app.query.ui.NullResultFunction
