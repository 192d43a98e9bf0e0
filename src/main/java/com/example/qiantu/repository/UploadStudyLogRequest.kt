/*
 * Sends one study-log record to the backend as a multipart request. Each scalar field goes as a
 * text/plain part, and the compressed bytes go as a file part named data. Returns true only for a
 * 2xx status; other statuses give false rather than an exception.
 */
package com.example.qiantu.repository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadStudyLogRequest(
    apiService: ApiService,
    token: String,
    taskDate: String,
    isRelearn: Int,
    taskFinal: Int,
    logType: String,
    stars: Int,
    startTsp: Long,
    voiceFileName: String,
    compressedData: ByteArray
): Boolean {
    val bearerToken = "Bearer $token"
    // Numbers are sent as their decimal text; for example, stars = 3 becomes the part body "3".
    val taskDateBody = taskDate.toRequestBody("text/plain".toMediaTypeOrNull())
    val isRelearnBody = isRelearn.toString().toRequestBody("text/plain".toMediaTypeOrNull())
    val taskFinalBody = taskFinal.toString().toRequestBody("text/plain".toMediaTypeOrNull())
    val logTypeBody = logType.toRequestBody("text/plain".toMediaTypeOrNull())
    val starsBody = stars.toString().toRequestBody("text/plain".toMediaTypeOrNull())
    val startTspBody = startTsp.toString().toRequestBody("text/plain".toMediaTypeOrNull())
    val voiceFileNameBody = voiceFileName.toRequestBody("text/plain".toMediaTypeOrNull())
    val fileRequestBody = compressedData.toRequestBody("application/octet-stream".toMediaTypeOrNull())
    // The same filename, compressed_data.bin, is sent regardless of the content.
    val filePart = MultipartBody.Part.createFormData("data", "compressed_data.bin", fileRequestBody)

    val response = apiService.uploadStudyLog(
        authHeader = bearerToken,
        logtype = logTypeBody,
        taskdate = taskDateBody,
        isrelearn = isRelearnBody,
        taskFinal = taskFinalBody,
        stars = starsBody,
        startTsp = startTspBody,
        voiceFileName = voiceFileNameBody,
        data = filePart
    )
    // Network failures still propagate as exceptions from the call above.
    return response.isSuccessful
}
