/*
 * Handles the result of TextToSpeech startup for a TtsPlayer by changing the player's shared
 * fields. On success it sets an English (US) voice, a slower speech rate and speech audio
 * attributes. It then marks the player ready and speaks the texts queued before readiness. On any
 * failure it sets initFailed, which makes every later speak call return early.
 */
package app.audio2

import android.media.AudioAttributes
import android.speech.tts.TextToSpeech
import android.util.Log
import java.util.Locale

/**
 * TTS 初始化回调
 */
class TtsInitListener(
    private val player: TtsPlayer,
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        val pending = player.pendingTexts
        when (status) {
            TextToSpeech.SUCCESS -> {
                // If Locale.US is missing or unsupported, initFailed is set and the method returns
                // early. In that case ready stays false and the queued texts are left in
                // pendingTexts.
                val result = player.tts!!.setLanguage(Locale.US)
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED
                ) {
                    Log.e("TTS", "Language not supported or data missing: result=$result")
                    player.initFailed = true
                    return
                }
                player.tts!!.setSpeechRate(0.75f)
                player.tts!!.setPitch(1.0f)
                player.tts!!.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build(),
                )
                player.ready = true
                // The queue is drained in order, but each speak uses QUEUE_FLUSH and drops
                // whatever the engine still holds. A burst of queued texts therefore tends to
                // leave only the last one audible.
                while (pending.isNotEmpty()) {
                    val text = pending.removeFirst()
                    val utteranceId = "tts_${System.currentTimeMillis()}"
                    player.tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
                }
            }
            else -> {
                Log.e("TTS", "TTS Init failed with status: $status (SUCCESS=${TextToSpeech.SUCCESS}, ERROR=${TextToSpeech.ERROR})")
                player.initFailed = true
                // Clearing the queue here matters because speak checks initFailed and will never
                // drain the queue again.
                pending.clear()
            }
        }
    }
}
