package words

/** The one WordDialogs merge class, under the package this caller names. */
typealias WordDialogs = app.ui.dialogs.WordDialogs
