/*
 * Fetches the ranking list as ChartItems, and logs the status code and error body before throwing
 * HttpException on a non-2xx reply.
 */
package com.example.qiantu.repository

import android.util.Log
import com.example.qiantu.models.ChartItem
import retrofit2.HttpException

/**
 * 下载排行榜
 */
suspend fun AuthRepository.downloadStatsRequest(
    token: String
): List<ChartItem> {
    val formattedToken = "Bearer $token"
    val response = apiService.downloadStats(formattedToken)
    if (!response.isSuccessful) {
        val err = response.errorBody()?.string()
        Log.e("downloadStats", "${response.code()}, ErrorBody: $err")
        throw HttpException(response)
    }
    val body = response.body()
    // A 2xx reply with no body gives an empty list instead of null.
    return body ?: emptyList()
}
