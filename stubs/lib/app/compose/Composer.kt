// Maps app.compose.Composer (another name of androidx.compose.runtime.Composer); its member names are in Q/ComposerNames.kt.
package app.compose

typealias Composer = androidx.compose.runtime.Composer
