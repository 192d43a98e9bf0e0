/*
 * Asks the backend to check a code for the old phone number. Returns true only when the body's
 * status equals "verified".
 */
package com.example.qiantu.repository

import retrofit2.HttpException

suspend fun verifyOldPhoneRequest(
    apiService: ApiService,
    token: String,
    phone: String,
    code: String
): Boolean {
    val bearerToken = "Bearer $token"
    val backendResponse = apiService.verifyOldPhone(bearerToken, phone, code)
    if (backendResponse.isSuccessful) {
        val responseMap = backendResponse.body()
        val status = responseMap?.get("status") as String?
        return status == "verified"
    } else {
        // Non-2xx responses are thrown as HttpException instead of returning false.
        throw HttpException(backendResponse)
    }
}
