// Maps runtime.ComposerUtils, runtime.ComposerHelpers and runtime.ChangedFlags: other names of compose.ComposerUtils.
package runtime

typealias ComposerUtils = compose.ComposerUtils
typealias ComposerHelpers = compose.ComposerUtils
typealias ChangedFlags = compose.ComposerUtils
