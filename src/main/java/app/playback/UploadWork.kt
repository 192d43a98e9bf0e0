package app.playback

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.example.qiantu.repository.UploadMediaWorker

/** Queues the upload of the recording at filePath with the student's token (UploadMediaWorker). */
fun enqueueUploadMedia(context: Context, filePath: String, token: String) {
    val request = OneTimeWorkRequestBuilder<UploadMediaWorker>()
        .setInputData(workDataOf("filePath" to filePath, "token" to token))
        .build()
    WorkManager.getInstance(context).enqueue(request)
}

/** The same, called on the context. */
@JvmName("enqueueUploadMediaFrom")
fun Context.enqueueUploadMedia(filePath: String, token: String) = enqueueUploadMedia(this, filePath, token)
