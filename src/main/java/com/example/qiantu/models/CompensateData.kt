/*
 * Serializable value pairing a second-last and a last term string, with a warning message that
 * defaults to empty when omitted.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class CompensateData(
    val second_last_term: String,
    val last_term: String,
    val warning_msg: String = ""
) {
    override fun toString(): String =
        "CompensateData(second_last_term=$second_last_term, last_term=$last_term, warning_msg=$warning_msg"
}
