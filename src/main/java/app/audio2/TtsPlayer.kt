/*
 * Wraps a single TextToSpeech engine that is created lazily. TtsPlayer and TtsInitListener share
 * the tts, ready, initFailed and pendingTexts fields. speak queues text until the listener sets
 * ready. After that it speaks immediately, with each utterance replacing the one before. release
 * resets ready and tts but not initFailed, so a player whose startup failed stays silent.
 */
package app.audio2

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import kotlin.collections.ArrayDeque

class TtsPlayer(private val context: Context) {
    var tts: TextToSpeech? = null

    var ready = false
    var initFailed = false

    /**
     * 存储等待播放的文本
     */
    val pendingTexts = ArrayDeque<String>()

    /**
     * 初始化 TTS 引擎
     *
     * 已创建时直接返回；使用 Application 上下文创建。
     */
    fun initTts() {
        if (tts != null) return
        // The listener receives this player and later writes its ready and initFailed flags and
        // drains its queue.
        tts = TextToSpeech(context.applicationContext, TtsInitListener(this))
    }

    /**
     * 释放 TTS 资源
     *
     * 1. 停止当前正在播放的语音
     * 2. 清空队列
     * 3. 关闭 TTS 引擎并释放资源
     */
    fun release() {
        // 停止当前播放
        ready = false
        // The queue is cleared before shutdown so that texts from this session are not replayed if
        // the engine is created again.
        pendingTexts.clear()
        tts?.stop()
        tts?.shutdown()
        // Setting tts to null lets a later speak, which finds ready false, call initTts and build
        // a fresh engine.
        tts = null
    }

    /**
     * 播放语音
     *
     * 1. 空文本直接忽略
     * 2. TTS 未就绪时将文本加入等待队列
     * 3. 使用时间戳作为 utteranceId
     *
     * @param text 要播放的文本
     */
    fun speak(text: String?) {
        if (text.isNullOrBlank()) return
        if (initFailed) {
            Log.e("TTS", "TTS initialization failed previously, cannot speak")
            return
        }
        // Until the listener sets ready, every text is queued, and the first such call also starts
        // the engine.
        if (!ready) {
            pendingTexts.addLast(text)
            if (tts == null) initTts()
            return
        }

        val utteranceId = "tts_${System.currentTimeMillis()}"
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }
}
