/*
 * Serializable holder for nested daily-word string lists and for tip lists grouped by string key.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class TipInfo(
    val dailyWords: List<List<String>>,
    val tips: Map<String,List<String>>
)
