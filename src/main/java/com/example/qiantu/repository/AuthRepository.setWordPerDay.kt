package com.example.qiantu.repository

import retrofit2.HttpException

suspend fun AuthRepository.setWordPerDay(token: String, types: String, count: Int, phone: String, code: String) {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"
    val response = apiService.setWordPerDay(bearerToken, types, count, phone, code)

    // Any non-2xx status throws HttpException; on success the body is ignored.
    if (!response.isSuccessful) {
        throw HttpException(response)
    }
}
