/*
 * Wraps a compressed byte payload as a multipart part named "data" and sends it with a bearer
 * token, throwing HttpException when the server does not answer with a 2xx response.
 */
package com.example.qiantu.repository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

suspend fun AuthRepository.setKbNewWordsByWordsList(
    token: String,
    compressedData: ByteArray
): Boolean {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"

    val requestFile = compressedData.toRequestBody("application/octet-stream".toMediaTypeOrNull())
    val body = MultipartBody.Part.createFormData("data", "compressed_data", requestFile)

    val response = apiService.setKbNewWordsByWordsList(bearerToken, body)

    if (!response.isSuccessful) {
        throw HttpException(response)
    }

    // The result is never false, because a non-2xx reply surfaces only as the exception above.
    return true
}
