/*
 * Rebinds the phone number by sending the old and new numbers, each with its code; a non-2xx reply
 * throws HttpException.
 */
package com.example.qiantu.repository

import retrofit2.HttpException

/**
 * 更换绑定手机号
 */
suspend fun AuthRepository.changePhoneNumberRequest(
    token: String,
    oldPhoneNumber: String,
    oldCode: String,
    newPhoneNumber: String,
    newCode: String
): Boolean {
    val formattedToken = "Bearer $token"
    val response = apiService.changePhoneNumber(formattedToken, oldPhoneNumber, oldCode, newPhoneNumber, newCode)
    if (!response.isSuccessful) { throw HttpException(response) }
    val bodyMap = response.body()
    // A 2xx reply still gives false unless the body's status is exactly "success"; a null body
    // also gives false.
    return bodyMap?.get("status") == "success"
}
