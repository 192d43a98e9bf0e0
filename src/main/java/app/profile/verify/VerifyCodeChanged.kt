/*
 * A user event carrying the verification code text as entered.
 */
package app.profile.verify

data class VerifyCodeChanged(val verifyCode: String) : PhoneVerifyUserEvent()
