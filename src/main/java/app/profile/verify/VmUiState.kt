/*
 * Holds a token, file name, alter link and comment, plus two flags.
 */
package app.profile.verify

data class VmUiState(
    val token: String,
    val filename: String,
    val alterUrl: String,
    val alterComment: String,
    val isInitialized: Boolean,
    val needUpgrade: Boolean
)
