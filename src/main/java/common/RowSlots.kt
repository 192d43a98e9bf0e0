package common

import app.profile.verify.ClassManagementUiState
import app.profile.verify.EmptyAction
import app.profile.verify.SettingsKeys

/** The account row's trailing arrow (SettingsKeys' arrow, AccountContentLambda 9). */
object LoginSlots {
    @JvmField val trailing: Any = SettingsKeys.keyC
}

/** The other-linked class card's button action: it has no button, so nothing. */
object StudentSlots {
    @JvmField val action: Function0<*> = EmptyAction.INSTANCE
}

/** The class page's state, as the class rows read it. */
typealias ClassUiState = ClassManagementUiState

/** The phone the class cards compare with (the student's own). */
val ClassUiState.selection: String get() = phoneNumber
