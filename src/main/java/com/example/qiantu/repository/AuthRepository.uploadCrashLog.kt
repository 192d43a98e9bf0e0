package com.example.qiantu.repository

import retrofit2.Response

suspend fun AuthRepository.uploadCrashLog(token: String, content: String): Response<Unit?> {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"
    // HTTP errors don't throw here, so callers must check the returned status.
    return apiService.uploadCrashLog(bearerToken, content)
}
