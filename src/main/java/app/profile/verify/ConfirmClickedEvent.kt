/*
 * Inputs from the name-change screen: an edit of the typed name, or a confirm tap.
 */
package app.profile.verify

import com.example.qiantu.models.ChangeNameType

sealed class ChangeNameEvent {
    data class NameChanged(val type: ChangeNameType, val name: String) : ChangeNameEvent()
    data class ConfirmClicked(val type: ChangeNameType) : ChangeNameEvent()
}
