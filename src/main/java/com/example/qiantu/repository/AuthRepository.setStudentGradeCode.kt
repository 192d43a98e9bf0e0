package com.example.qiantu.repository

import retrofit2.HttpException

suspend fun AuthRepository.setStudentGradeCode(token: String, gradecode: String): Boolean {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"
    val response = apiService.setStudentGradeCode(bearerToken, gradecode)

    if (!response.isSuccessful) {
        throw HttpException(response)
    }

    // Check the response body for a success status
    val responseMap = response.body()
    // A 2xx reply with a null body or any other status gives false; non-2xx throws instead.
    return responseMap?.get("status") == "success"
}
