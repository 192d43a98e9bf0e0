package app.screens

/** The shrunk name of ScreenHelpers.kt's file class, as ScreenContentLambda3 calls it: j = isValidPhoneNumber. */
object E_2 {
    @JvmStatic
    fun j(phone: String): Boolean = isValidPhoneNumber(phone)
}
