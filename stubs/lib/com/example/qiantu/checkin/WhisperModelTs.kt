// Stand-in for the app's on-device speech recognition (WhisperModelTs, a speech model that can't be
// had here). It recognises nothing: the answer has the model's JSON shape, {"text", "duration",
// "segments"}, with an empty text and the duration and frame count read from the AMR-NB recording
// (a 6-byte "#!AMR\n" header, then 32-byte 20 ms frames at 12.2 kbit/s).
package com.example.qiantu.checkin

import android.content.Context
import java.io.File
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class WhisperModelTs private constructor() {

    /** The recognition of the recording at [path] as JSON; a missing file is an empty recording. */
    fun extractText(path: String): String {
        val frames = ((File(path).length() - 6).coerceAtLeast(0) / 32).toInt()
        val duration = frames * 0.02
        return buildJsonObject {
            put("text", "")
            put("duration", duration)
            put("frames", frames)
            putJsonArray("segments") { if (frames > 0) addJsonObject { put("start", 0.0); put("end", duration); put("text", "") } }
        }.toString()
    }

    companion object {
        @Volatile private var instance: WhisperModelTs? = null

        fun getInstance(context: Context): WhisperModelTs =
            instance ?: synchronized(this) { instance ?: WhisperModelTs().also { instance = it } }
    }
}
