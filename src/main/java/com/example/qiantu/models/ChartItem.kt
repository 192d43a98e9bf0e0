/*
 * Serializable chart entry holding order, code, name, type, data and text lists; both student
 * fields may be null.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class ChartItem(
    val orders: Int,
    val code: String,
    val name: String,
    val tips: List<String>,
    val types: String,
    val data: String,
    val interpret: List<String>,
    val student_data: String?,
    val student_point: String?,
)
