package com.example.qiantu.repository

import retrofit2.HttpException

suspend fun AuthRepository.setUploadRecord(token: String, yesOrNo: Boolean) {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"
    // The API expects the flag as 1 for true and 0 for false.
    val yesOrNoInt = if (yesOrNo) 1 else 0
    val response = apiService.setUploadRecord(bearerToken, yesOrNoInt)

    if (!response.isSuccessful) {
        throw HttpException(response)
    }
}
