/*
 * Holds a signed-in user's account, token and study settings as one immutable record that
 * kotlinx.serialization can encode and decode.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding treats each as optional and fills missing fields with
 * these values.
 */
@Serializable
data class LoginInfo(
    val stid: Int = 0,
    val code: String = "",
    val name: String = "",
    val token: String = "",
    val phone: String = "",
    val starsTotal: Int = 0,
    val hasSetKb: Boolean = false,
    val fjWordsPerDay: String = "0 个",
    val kbWordsPerDay: Int = 0,
    val pxWordsPerDay: Int = 0,
    val uploadMedia: Boolean = false,
    val attendOrder: Boolean = true,
    val maxTeacherLevel: Int = 0,
    val studyScope: String = "",
    val pxAutoPlay: Int = 100,
    val gradename: String = ""
)
