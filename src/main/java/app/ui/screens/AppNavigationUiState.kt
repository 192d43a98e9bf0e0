/*
 * Holds the navigation screen's state as one immutable value that is compared by its contents.
 */
package app.ui.screens

data class AppNavigationUiState(
    val destination: String,
    val canUpdate: Boolean,
    val maxTeacherLevel: Int,
    val studyScope: String,
    val isTaskLoading: Boolean,
)
