/*
 * Composable content that renders the voice-files player for a list of read logs, passing the
 * current index, auto-play flag, start position, duration and the play/pause, seek and
 * play-from-index callbacks straight through.
 */
package app.query.ui

import app.db.entity.ReadLogEntity
import app.query.screens.QueryScreens
import compose.Composer

class VoiceFilesContent(
    val voiceFiles: List<ReadLogEntity>,
    val currentIndex: Int,
    val autoPlay: Boolean,
    val startPosition: Long,
    val durationMs: Long,
    val onPlayPause: Function0<Unit>,
    val onSeek: Function1<Long, Unit>,
    val onPlayFromIndex: Function1<Int, Unit>
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        QueryScreens.VoiceFilesPlayer(
            voiceFiles,
            currentIndex,
            autoPlay,
            startPosition,
            durationMs,
            onPlayPause,
            onSeek,
            onPlayFromIndex,
            p1
        )
    }
}
