// compose.CompositionLocal = the runtime's CompositionLocal; compose.CompositionContext = what
// Composer.currentCompositionLocalMap() returns (CompositionLocalMap), as the compiled-form rows name them.
package compose

typealias CompositionLocal<T> = androidx.compose.runtime.CompositionLocal<T>
typealias CompositionContext = androidx.compose.runtime.CompositionLocalMap

/** NodeUpdater.set(composer, value, setter) = Updater.set, as ComposerUtils. */
typealias NodeUpdater = ComposerUtils
