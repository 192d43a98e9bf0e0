/*
 * Holds one user's session state as a single immutable record that kotlinx.serialization can
 * encode and decode, with a default for every field so that decoding input that omits a key still
 * succeeds.
 */
package com.example.qiantu.dataRepository

import kotlinx.serialization.Serializable

/**
 * Being a data class, it is changed through copy(), which returns a new instance. A
 * default-constructed value has isInitialized false and an empty token.
 */
@Serializable
data class SessionData(
    val stid: Int = 0,
    val isNewUser: Boolean = true,
    val token: String = "",
    val studentName: String = "",
    val studentCode: String = "",
    val phoneNumber: String = "",
    val starsTotal: Int = 0,
    val canUploadRecord: Boolean = false,
    val attendOrder: Boolean = false,
    val maxTeacherLevel: Int = 0,
    val studyScope: String = "",
    val hasSetKb: Boolean = false,
    val fjWordsPerDay: String = "",
    val kbWordsPerDay: Int = 0,
    val pxWordsPerDay: Int = 0,
    val needUpgrade: Boolean = false,
    val canUpgrade: Boolean = false,
    val appVerName: String = "",
    val newAppVerName: String = "",
    val filename: String = "",
    val alterurl: String = "",
    val altercomment: String = "",
    val isInitialized: Boolean = false,
    val pxAutoplayPercent: Int = 100,//进度播放自动比例，默认是全部播完才跳到下一个单词
    val gradeName: String = ""
)
