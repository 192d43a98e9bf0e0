/*
 * Fetches grades as gradecode-to-gradename pairs, and a missing key becomes an empty string.
 */
package com.example.qiantu.repository

import retrofit2.HttpException

/**
 * 获取年级列表
 */
suspend fun AuthRepository.getGradesRequest(token: String): List<Pair<String, String>> {
    val formattedToken = "Bearer $token"
    val response = apiService.getGrades(formattedToken)
    if (!response.isSuccessful) { throw HttpException(response) }

    // A 2xx reply with a null body throws a plain Exception, so the empty list is never returned.
    return response.body()?.map { gradeMap ->
        val key = gradeMap["gradecode"] ?: ""
        val value = gradeMap["gradename"] ?: ""
        key to value
    } ?: emptyList<Pair<String, String>>().also { throw Exception("无法获取年级列表") }
}
