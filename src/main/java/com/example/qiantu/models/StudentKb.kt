/*
 * Serializable data holder pairing a bkcode with a bkname.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class StudentKb(
    val bkcode:String,
    val bkname:String
)
