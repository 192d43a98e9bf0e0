/*
 * Groups student, study and version fields into one value that kotlinx.serialization can encode
 * and decode.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

/**
 * Decoding fails when any field without a default is missing, while the three WordsPerDay fields
 * fall back to an empty string or zero.
 */
@Serializable
data class RefrashInfo(
    val studnetName: String,
    val studentCode: String,
    val starsTotal: Int,
    val phone: String,
    val fjWordsPerDay: String = "",
    val kbWordsPerDay: Int = 0,
    val pxWordsPerDay: Int = 0,
    val vercode: Int,
    val filename: String,
    val alterurl: String,
    val altercomment: String,
    val minvercode: Int,
    val vername: String,
    val maxTeacherLevel: Int,
    val studyScope: String,
    val pxAutoPlay: Int,
    val gradename: String
)
