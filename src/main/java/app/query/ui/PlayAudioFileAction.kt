/*
 * Click action that passes the audio file's absolute path and the log's name to the playback
 * callback, but only when enabled.
 */
package app.query.ui

import app.db.entity.ReadLogEntity
import java.io.File

class PlayAudioFileAction(
    val enabled: Boolean,
    val onPlayAudio: (String, String) -> Unit,
    val audioFile: File,
    val log: ReadLogEntity
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) {
            val path = audioFile.absolutePath
            onPlayAudio(path, log.name)
        }
    }
}
