/*
 * Wraps calls on the injected ApiService so that failures reach the caller as a plain Exception
 * with a user-facing message, while coroutine cancellation passes through unchanged.
 * getRefrashStudentAndVer runs its request inside safeApiCall, logs any exception that comes out,
 * and rethrows it.
 */
package com.example.qiantu.repository

import android.util.Log
import com.example.qiantu.models.RefrashInfo
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

class AuthRepositoryRun(val apiService: ApiService) {
    /**
     * Catch order matters. The three specific exceptions are Exception subclasses, so they must
     * come before the final catch. CancellationException must be rethrown before that catch too,
     * or cancelling the coroutine would be turned into an error message.
     */
    private suspend fun <T> safeApiCall(callerName: String, apiCall: suspend () -> T): T {
        return try {
            apiCall()
        } catch (e: HttpException) {
            val detail = e.message()
            Log.e("$callerName HttpException", "Code: ${e.code()}, Message: $detail")
            throw Exception("$callerName ：${e.code()} - ${e.message ?: "请稍后再试"}。")
        } catch (e: UnknownHostException) {
            throw Exception("无法连接到服务器，请检查网络设置")
        } catch (e: SocketTimeoutException) {
            throw Exception("网络连接超时，请检查网络后重试")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw Exception("$callerName ： ${e.message ?: "请稍后再试"}")
        }
    }
    suspend fun getRefrashStudentAndVer(token: String): RefrashInfo? {
        return try {
            val response = safeApiCall("refrashStudentAndVer") {
                val bearerToken = "Bearer $token"
                apiService.refrashStudentAndVer(bearerToken)
            }
            // A non-2xx Response is not thrown by Retrofit, so body() yields null in that case as
            // well as for an empty body.
            response.body()
        } catch (e: Exception) {
            Log.e("RefrashVer Error", e.message ?: "Unknown error")
            throw e
        }
    }
}
