/*
 * String constants that name why a phone verification is requested, kept together as one fixed
 * set.
 */
package com.example.qiantu.models

object VerifyPhonePurpose {
    const val LINK_PHONE = "line_phone"
    const val CHANGE_PHONE = "change_phone"
    const val CLEAR_PHONE = "clear_phone"
    /**
     * Unlike the other values, this one starts with a capital letter, and matching on it is
     * case-sensitive.
     */
    const val LOGIN = "Login"
    const val VERIFY_OLD_PHONE = "verify_old_phone"
    const val SET_GRADE_CODE = "set_grade_code"
    const val SET_WORD_COUNT = "set_word_count"
    const val EXIT_CLASS = "exit_class"
}
