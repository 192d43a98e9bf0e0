package app.ui.actions

/**
 * What the check-in screen reports to CheckinViewModel.onUserEvent. No screen sends one yet.
 */
sealed interface UserEvent
