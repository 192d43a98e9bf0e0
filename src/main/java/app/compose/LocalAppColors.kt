package app.compose

/** app.compose.LocalAppColors, as its importers name it, is the app's palette app.ui.theme.LocalAppColors. */
typealias LocalAppColors = app.ui.theme.LocalAppColors
