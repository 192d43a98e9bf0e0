/*
 * Clears the bound phone number with a verification code; it returns nothing on 2xx and throws
 * HttpException otherwise.
 */
package com.example.qiantu.repository

import retrofit2.HttpException

/**
 * 清除手机号
 */
suspend fun AuthRepository.clearPhoneRequest(
    token: String,
    phoneNumber: String,
    code: String
) {
    val formattedToken = "Bearer $token"
    val response = apiService.clearPhone(formattedToken, phoneNumber, code)
    if (!response.isSuccessful) { throw HttpException(response) }
}
