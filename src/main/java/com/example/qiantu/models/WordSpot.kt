/*
 * Serializable record for one word with its answer options; only transSelect and endTsp can change
 * after construction.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts JSON that omits any of these keys.
 */
@Serializable
data class WordSpot(
    val word: String = "",
    val swordId: Int = 0,
    val transCorrect: String = "",
    val options: List<String> = emptyList(),
    val origin: String = "",
    var transSelect: String = "",
    var endTsp: Long = 0

)
