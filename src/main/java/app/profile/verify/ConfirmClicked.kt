/*
 * Defines a phone-verification user event carrying a single purpose string.
 */
package app.profile.verify

data class ConfirmClicked(val purpose: String) : PhoneVerifyUserEvent()
