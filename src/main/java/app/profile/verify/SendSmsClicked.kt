/*
 * A user event carrying the purpose string for sending an SMS.
 */
package app.profile.verify

data class SendSmsClicked(val purpose: String) : PhoneVerifyUserEvent()
