/*
 * Lists the LoginInfo records returned for this token; with no isSuccessful check, any null body,
 * such as an error reply's, throws a plain Exception.
 */
package com.example.qiantu.repository

import com.example.qiantu.models.LoginInfo

/**
 * 获取该手机号关联的学生信息
 */
suspend fun AuthRepository.getClassmatesByPhoneRequest(token: String): List<LoginInfo> {
    val formattedToken = "Bearer $token"
    val response = apiService.getStudentsByPhone(formattedToken)
    return response.body() ?: throw Exception("无法获取手机号对应的学生列表。")
}
