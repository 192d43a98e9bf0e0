/*
 * Leaves class csid after SMS verification; the API call takes the token first and csid second,
 * unlike this function's parameter order.
 */
package com.example.qiantu.repository

import retrofit2.HttpException

/**
 * 退出班级并验证短信
 */
suspend fun AuthRepository.exitClassWithVerifyRequest(
    phoneNumber: String,
    verificationCode: String,
    token: String,
    csid: Int
): Boolean {
    val formattedToken = "Bearer $token"
    val response = apiService.exitClassWithVerify(formattedToken, csid, phoneNumber, verificationCode)
    if (!response.isSuccessful) { throw HttpException(response) }
    val bodyMap = response.body()
    // True only when the body's status is "success"; a non-2xx reply has already thrown.
    return bodyMap?.get("status") == "success"
}
