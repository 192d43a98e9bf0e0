/*
 * Lets app.dialogs code use app.ui.dialogs.WordDialogs under the same name.
 */
package app.dialogs

typealias WordDialogs = app.ui.dialogs.WordDialogs
