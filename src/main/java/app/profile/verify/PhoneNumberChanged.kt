/*
 * Defines a phone-verification user event carrying the newly entered phone number.
 */
package app.profile.verify

data class PhoneNumberChanged(val phoneNumber: String) : PhoneVerifyUserEvent()
