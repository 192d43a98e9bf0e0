// Maps app.compose.ComposerUtils: another name of compose.ComposerUtils.
package app.compose

typealias ComposerUtils = compose.ComposerUtils
