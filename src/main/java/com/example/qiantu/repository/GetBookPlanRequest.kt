/*
 * Reads the textbook plan as raw text, parses it as a JSON array, and maps each object to a
 * BookPlanItem marked selected.
 */
package com.example.qiantu.repository

import com.example.qiantu.models.BookPlanItem
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * 获取教材计划列表
 */
suspend fun AuthRepository.getBookPlanRequest(token: String): List<BookPlanItem> {
    val formattedToken = "Bearer $token"
    val response = apiService.getBookPlan(formattedToken)
    // A failure throws a plain Exception that holds only the status code, not an HttpException.
    if (!response.isSuccessful) { throw Exception("${response.code()}") }
    val bodyText = response.body()?.string() ?: throw Exception("服务器无返回内容")

    val arr = json.parseToJsonElement(bodyText).jsonArray
    // orders counts from 1 by array position, so the third element gets orders 3.
    return arr.mapIndexed { index, element ->
        val obj = element.jsonObject
        // toString on a JSON string keeps its quotes, so trim strips them; a missing key becomes
        // an empty string.
        BookPlanItem(
            orders = index + 1,
            bkcode = obj["bkcode"]?.toString()?.trim(*charArrayOf('"')).orEmpty(),
            bkcodeCN = obj["bkcodeCN"]?.toString()?.trim(*charArrayOf('"')).orEmpty(),
            bkname = obj["bkname"]?.toString()?.trim(*charArrayOf('"')).orEmpty(),
            selected = true
        )
    }
}
