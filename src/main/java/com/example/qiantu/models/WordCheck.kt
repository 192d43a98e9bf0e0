/*
 * Serializable record for one word check; endTsp and correct are var, so they can change after
 * creation.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates omitted fields.
 */
@Serializable
data class WordCheck(
    val word: String = "",
    val swordId: Int=0,
    val trans: String = "",
    val dateCount: Int = 0,
    var endTsp: Long = 0L,
    var correct: Boolean = false,
)
