package com.example.qiantu.repository

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun AuthRepository.uploadMedia(token: String, file: File): Boolean {
    // The token needs to be prefixed with "Bearer "
    val bearerToken = "Bearer $token"

    // The extension is matched case-insensitively, e.g. "a.MP3" maps to audio/mpeg. A missing or
    // unknown extension throws before any request is sent.
    val mimeType = when (file.extension.lowercase()) {
        "amr" -> "audio/amr"
        "aac" -> "audio/aac"
        "mp3" -> "audio/mpeg"
        "mp4" -> "video/mp4"
        "zip" -> "application/zip"
        else -> throw IllegalArgumentException("不支持的文件类型：${file.extension}")
    }

    // Create a MultipartBody.Part from the file
    val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
    // The server reads form field "file", and the local file name is sent as-is.
    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

    // Call the service to upload the media file
    val response = apiService.uploadMedia(bearerToken, body)

    // Return a simple boolean indicating success
    return response.isSuccessful
}
