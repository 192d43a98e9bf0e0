/*
 * Holds the phone-verification screen state, plus student, class and word-count details, as one
 * immutable value. Every field has a default, so the no-argument constructor gives the initial
 * state.
 */
package app.profile.verify

import com.example.qiantu.models.LoginInfo

data class PhoneVerifyUiState (
    val phoneNumber: String = "",
    val studentName: String = "",
    val studentCode: String = "",
    val starsTotal: Int = 0,
    val fjWordsPerDay: String = "0 个",
    val kbWordsPerDay: Int = 0,
    val pxWordsPerDay: Int = 0,
    val canUploadRecord: Boolean = false,
    val attendOrder: Boolean = true,
    val canUpgrade: Boolean = false,
    val gradeName: String = "",
    val maxTeacherLevel: Int = 0,
    val classmates: List<LoginInfo> = listOf(),
    val inputNumber: String = "",
    val verifyCode: String = "",
    val countDown: Int = 0,
    val showCountDown: Boolean = true,
    val canResend: Boolean = true,
    val isSendingCode: Boolean = false,
    val dailyWords: List<List<String>> = listOf(),
    val sendSmsEnabled: Boolean = true,
    val showWarningWithoutLogin: Boolean = false,
    val showWarningWithLogin: Boolean = false,
    val tips: List<String> = listOf(),
    val isProcessing: Boolean = false,
)

/**
 * Sealed, so its subclasses must sit in this package and module, which lets a when over events be
 * exhaustive without an else.
 */
sealed class PhoneVerifyUserEvent
