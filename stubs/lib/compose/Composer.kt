// Maps compose.Composer (another name of androidx.compose.runtime.Composer); its member names are in Q/ComposerNames.kt.
package compose

typealias Composer = androidx.compose.runtime.Composer
