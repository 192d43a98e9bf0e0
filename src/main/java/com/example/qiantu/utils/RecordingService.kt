/*
 * Runs a foreground service that owns one MediaRecorder, writing AMR-NB audio to the path given in
 * the start intent, and publishes through the shared isRecording flow whether a recording is
 * running. A start first posts the foreground notice and then builds the recorder; if setup fails,
 * the service stops itself. Destroying the service stops and releases the recorder and clears the
 * flag. The companion's start and stop calls only pass through to RecordingHelper.
 */
package com.example.qiantu.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.MediaRecorder
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.audio2.RecordingHelper
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Foreground service that records the microphone to the intent's "outputFile" (AMR) from its start
 * until it is stopped. isRecording tells the view models whether a recording runs.
 */
class RecordingService : Service() {

    /**
     * Null while idle; while it is non-null, later start commands are ignored, so one service
     * instance writes one file at a time.
     */
    private var recorder: MediaRecorder? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val outputFile = intent?.getStringExtra("outputFile")
        // A missing or blank path, or a recording already running, returns at once; a second start
        // with a new file does not switch files.
        if (outputFile.isNullOrBlank() || recorder != null) return START_NOT_STICKY
        // The service enters the foreground before any recorder call, so it is in the foreground
        // even when setup then fails.
        startForegroundNotice()
        try {
            // The setter order (source, format, encoder, file, prepare, start) is the order
            // MediaRecorder requires, and calling them out of order throws IllegalStateException.
            recorder = (if (Build.VERSION.SDK_INT >= 31) MediaRecorder(this) else @Suppress("DEPRECATION") MediaRecorder()).apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile(outputFile)
                prepare()
                start()
            }
            // The flag turns true only after start() has returned.
            isRecording.value = true
        } catch (e: Exception) {
            Log.e("RecordingService", "录音启动失败: ${e.message}")
            recorder?.release()
            recorder = null
            // Stopping the service leads to onDestroy, which clears isRecording.
            stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun startForegroundNotice() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "录音", NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL)
        } else @Suppress("DEPRECATION") Notification.Builder(this)
        val notice = builder.setContentTitle("正在录音").setSmallIcon(android.R.drawable.ic_btn_speak_now).build()
        if (Build.VERSION.SDK_INT >= 29) startForeground(1, notice, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        else startForeground(1, notice)
    }

    override fun onDestroy() {
        recorder?.let {
            // stop() can throw, for example when it is called very soon after start; the exception
            // is caught so that release still runs and the flag is still cleared.
            try { it.stop() } catch (e: Exception) { Log.e("RecordingService", "录音停止失败: ${e.message}") }
            it.release()
        }
        recorder = null
        isRecording.value = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "recording"
        /**
         * Shared by every instance and read by the view models; onStartCommand sets it to true and
         * onDestroy sets it to false.
         */
        val isRecording = MutableStateFlow(false)

        fun startRecording(context: Context, fileName: String) = RecordingHelper.startRecording(context, fileName)

        fun stopRecording(context: Context) = RecordingHelper.stopRecording(context)
    }
}
