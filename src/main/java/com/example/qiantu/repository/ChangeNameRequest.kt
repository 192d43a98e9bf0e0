/*
 * Sends a class-name change with a Bearer-prefixed token and the change type as a string; a
 * non-2xx reply throws HttpException, and success returns nothing.
 */
package com.example.qiantu.repository

import com.example.qiantu.models.ChangeNameType
import retrofit2.HttpException

/**
 * 修改用户在班级中的姓名
 */
suspend fun AuthRepository.changeNameRequest(
    token: String,
    newName: String,
    changeType: ChangeNameType
) {
    val formattedToken = "Bearer $token"
    val response = apiService.changeName(formattedToken, newName, changeType.toString())
    if (!response.isSuccessful) { throw HttpException(response) }
}
