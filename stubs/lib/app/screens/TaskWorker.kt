package app.screens

import android.content.Context
import androidx.work.WorkerParameters

/** A second shrunk name of androidx.work.CoroutineWorker (UploadMediaWorkerFactory's return type). */
abstract class TaskWorker(context: Context, params: WorkerParameters) : t_2(context, params)
