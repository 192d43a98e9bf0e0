// Maps runtime.Composer (another name of androidx.compose.runtime.Composer); its member names are in Q/ComposerNames.kt.
package runtime

typealias Composer = androidx.compose.runtime.Composer
