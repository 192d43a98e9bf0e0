package app.profile

/** The phone-verify screen state under the package its readers import it from. */
typealias PhoneVerifyUiState = app.profile.verify.PhoneVerifyUiState
