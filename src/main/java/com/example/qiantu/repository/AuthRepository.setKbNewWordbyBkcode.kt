package com.example.qiantu.repository

import com.example.qiantu.models.WordSet

suspend fun AuthRepository.setKbNewWordbyBkcode(token: String, bkcode: String, firstChapter: String): List<WordSet> {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"
    // Retrofit returns a null body for non-2xx responses, so HTTP failures also end in the
    // exception below.
    val response = apiService.setKbNewWordbyBkcode(bearerToken, bkcode, firstChapter)

    // The API returns the list of word sets set for the student.
    // We handle the response by returning the body or throwing an error if it's null.
    return response.body() ?: throw Exception("无法设置学生的课本单词。")
}
