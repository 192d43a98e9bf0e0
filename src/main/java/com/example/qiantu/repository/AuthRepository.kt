package com.example.qiantu.repository

import com.example.qiantu.models.ClassStudent
import com.example.qiantu.models.CompensateData
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.WordSet
import java.util.Objects
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import retrofit2.HttpException

/**
 * 认证相关仓库
 */
class AuthRepository {

    /**
     * 获取学习历史数据
     */
    suspend fun getHistoryData(token: String, lastSyncDate: String): Map<String, Any?> {
        // Every call sends the raw token with the "Bearer " prefix added here.
        val response = apiService.getHistoryData("Bearer $token", lastSyncDate)
        if (response.isSuccessful) {
            // The body can be read only once. A null body is treated as no data.
            val rawDataStr = response.body()?.string()
                ?: throw Exception("无数据返回")

            val jsonElement = json.parseToJsonElement(rawDataStr)
            // Throws IllegalArgumentException when the top-level JSON is not an object. Each array
            // element below must also be an object, or the mapping throws.
            val jsonObject = jsonElement.jsonObject

            // 转换为 Map：数组转为对象列表，对象转为 Map，其余直接转换
            val resultMap = jsonObject.mapValues { (_, value) ->
                when (value) {
                    is JsonArray -> value.jsonArray.map { item ->
                        item.jsonObject.mapValues { (_, itemValue) -> jsonValueToAny(itemValue) }
                    }
                    is JsonObject -> value.jsonObject.mapValues { (_, itemValue) -> jsonValueToAny(itemValue) }
                    else -> jsonValueToAny(value)
                }
            }

            return resultMap
        } else {
            throw HttpException(response)
        }
    }

    /**
     * 获取学生班级列表
     */
    suspend fun getStudentClasses(token: String): List<ClassStudent> {
        val response = apiService.getStudentClasses("Bearer $token")
        // Retrofit leaves the body null on an unsuccessful response, so an HTTP error ends in this
        // same generic exception.
        return response.body() ?: throw Exception("无法获取班级列表")
    }

    /**
     * 学生入班
     */
    suspend fun joinClass(token: String, rowId: Int): Boolean {
        val response = apiService.joinClass("Bearer $token", rowId)
        if (response.isSuccessful) {
            // True only when "status" equals exactly "success". A null body or a missing key gives
            // false, not an exception.
            return response.body()?.get("status") == "success"
        } else {
            throw HttpException(response)
        }
    }

    /**
     * 绑定手机号
     */
    suspend fun linkPhone(token: String, phone: String, code: String) {
        val response = apiService.linkPhone("Bearer $token", phone, code)
        // Success returns nothing. Any non-2xx status throws, and the caller can read the code
        // from HttpException.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    /**
     * 获取补偿数据
     */
    suspend fun getPersonCompensateData(token: String, reCalc: Boolean): CompensateData {
        val response = apiService.getPersonCompensateData("Bearer $token", reCalc)
        if (response.isSuccessful) {
            return response.body() ?: throw Exception("无法获取学习期补偿数据")
        } else {
            throw HttpException(response)
        }
    }

    /**
     * 获取学生当前课本
     */
    suspend fun getStudentKb(token: String): StudentKb {
        val response = apiService.getStudentKb("Bearer $token")
        Objects.toString(response.body())
        return response.body() ?: throw Exception("无法获取课本。")
    }

    /**
     * 获取词掌握程度
     */
    suspend fun getWordKnow(token: String): String? {
        val response = apiService.getWordKnow("Bearer $token")
        return if (response.isSuccessful) {
            response.body() as String?
        } else {
            throw HttpException(response)
        }
    }

    /**
     * 获取课本单词
     */
    suspend fun getStudentKbNewWords(token: String): List<WordSet> {
        val response = apiService.getStudentKbNewWords("Bearer $token")
        return response.body() ?: throw Exception("无法获取课本单词。")
    }


}
