package app.ui.screens

import android.net.Uri

/**
 * The phone check page's route: phone_verify/{purpose}/{buttonText} with the action it confirms as
 * query arguments (the class to leave, the daily count to set, the grade to set). Path values go
 * encoded; the page reads them back decoded.
 */
object PhoneVerifyRoute {
    @JvmStatic
    fun buildPhoneVerifyPath(
        source: String, title: String, classId: Int = 0, newWordCount: Int = 0, wordType: String = "KB",
        gradeCode: String = "", gradeName: String = "",
    ): String = "phone_verify/${Uri.encode(source)}/${Uri.encode(title)}" +
        "?classId=$classId&wordType=${Uri.encode(wordType)}&wordCount=$newWordCount" +
        "&gradeCode=${Uri.encode(gradeCode)}&gradeName=${Uri.encode(gradeName)}"

    /** The check with nothing to confirm but the phone itself (login, link, change, clear). */
    @JvmStatic
    fun createRoute(purpose: String, buttonText: String): String = buildPhoneVerifyPath(purpose, buttonText)

    /** The check before a grade change: the grade goes with the route. */
    @JvmStatic
    fun buildRoute(purpose: String, title: String, gradeCode: String, gradeName: String): String =
        buildPhoneVerifyPath(purpose, title, gradeCode = gradeCode, gradeName = gradeName)
}
