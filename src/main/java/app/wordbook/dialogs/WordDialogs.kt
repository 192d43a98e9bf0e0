/*
 * Makes app.ui.dialogs.WordDialogs reachable under this package's name.
 */
package app.wordbook.dialogs

typealias WordDialogs = app.ui.dialogs.WordDialogs
