/*
 * Serializable student-in-class row; stid, stname and stcode are nullable, while phone must hold a
 * value.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class ClassStudent(
    val rowID: Int,
    val className: String,
    val studentNo: String,
    val studentClassName: String,
    val stid: Int?,
    val stname: String?,
    val stcode: String?,
    val phone: String,
)
