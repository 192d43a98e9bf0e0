/*
 * Retrofit interface that fetches whatever is at a given URL as a String.
 */
package com.example.qiantu.login

import retrofit2.http.GET
import retrofit2.http.Url

// 自定义 API 接口
interface HtmlApi {
    @GET
    suspend fun getHtml(@Url url: String): String
}
