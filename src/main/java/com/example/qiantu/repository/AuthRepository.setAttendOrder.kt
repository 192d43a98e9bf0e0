package com.example.qiantu.repository

import retrofit2.HttpException

suspend fun AuthRepository.setAttendOrder(token: String, yesOrNo: Boolean) {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"
    // The API takes the flag as an integer: true sends 1, false sends 0.
    val yesOrNoInt = if (yesOrNo) 1 else 0
    val response = apiService.setAttendOrders(bearerToken, yesOrNoInt)

    if (!response.isSuccessful) {
        throw HttpException(response)
    }

}
