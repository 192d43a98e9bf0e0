/*
 * Serializable unit record with a name, a code, and an integer ordering value.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class KbUnit(
    val uName: String,
    val uCode: String,
    val orders: Int,
)
