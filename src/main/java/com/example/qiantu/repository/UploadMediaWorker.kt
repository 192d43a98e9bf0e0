package com.example.qiantu.repository

import android.content.Context
import androidx.work.WorkerParameters
import app.screens.TaskWorker
import java.io.File

/**
 * Uploads one recording in the background: the file at input "filePath", with the student's token
 * (input "token"), as enqueueUploadMedia queues it.
 */
class UploadMediaWorker(
    context: Context,
    params: WorkerParameters,
    private val authRepository: AuthRepository
) : TaskWorker(context, params) {

    override suspend fun doWork(): Result {
        val token = inputData.getString("token") ?: return Result.failure()
        val filePath = inputData.getString("filePath") ?: return Result.failure()
        return if (authRepository.uploadMedia(token, File(filePath))) Result.success() else Result.failure()
    }
}
