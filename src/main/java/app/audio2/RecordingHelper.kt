/*
 * Starts and stops the recording service by Intent. RecordingService.isRecording is the guard, so
 * a start while recording and a stop while idle are both ignored.
 */
package app.audio2

import android.content.Context
import android.content.Intent
import com.example.qiantu.utils.RecordingService

object RecordingHelper {

    /**
     * 开始录音的静态方法
     */
    @JvmStatic
    fun startRecording(context: Context, outputFile: String) {
        if (RecordingService.isRecording.value) return // 防止重复启动录音服务
        val intent = Intent(context, RecordingService::class.java).apply {
            // The target path travels as the outputFile extra, and the service side must read that
            // same key.
            putExtra("outputFile", outputFile)
        }
        context.startService(intent)
    }

    /**
     * 停止录音的静态方法
     */
    @JvmStatic
    fun stopRecording(context: Context) {
        if (!RecordingService.isRecording.value) return // 如果没有在录音，就直接返回
        val intent = Intent(context, RecordingService::class.java)
        context.stopService(intent) // 停止录音服务
    }
}
