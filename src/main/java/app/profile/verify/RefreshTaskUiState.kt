/*
 * Immutable snapshot of tips, task flags, an error message and a maintenance flag, all defaulting
 * to empty or false.
 */
package app.profile.verify

data class RefreshTaskUiState(
    val tips: List<Any> = emptyList(),
    val taskCommitted: Boolean = false,
    val isProcessing: Boolean = false,
    val taskRetrieved: Boolean = false,
    val errorMessage: String = "",
    val isMaintenanceTime: Boolean = false
)
