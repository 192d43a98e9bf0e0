package app.screens

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** Shrunk name of androidx.work.CoroutineWorker, the worker kind the app's worker factories return. */
abstract class t_2(context: Context, params: WorkerParameters) : CoroutineWorker(context, params)
