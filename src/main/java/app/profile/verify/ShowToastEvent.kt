/*
 * Events the name-change screen acts on: going back, or showing a toast.
 */
package app.profile.verify

sealed class ChangeNameUiEvent {
    object navigateBack : ChangeNameUiEvent()
    data class ShowToast(val message: String) : ChangeNameUiEvent()
}
