package app.playback

import android.content.Context
import android.database.Cursor
import android.media.MediaPlayer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.room.RoomDatabase
import app.ui.actions.DelayedAction
import androidx.sqlite.db.SupportSQLiteQuery
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Plays audio files (word audio) with MediaPlayer. query is Room's DBUtil.query under its shrunk
 * name, forwarded to RoomDatabase.query.
 */
object AudioPlayer {
    /** True while a file plays; cleared when it ends, fails or is cancelled. */
    @JvmField
    var isPlaying = false

    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = db.query(query, null)

    /** Plays [file] [times] times, [delayMs] apart; each play suspends until it has ended. */
    suspend fun playMultipleTimes(context: Context, file: File, times: Int, delayMs: Long) {
        repeat(times) { i ->
            if (i > 0) delay(delayMs)
            playOnce(file)
        }
    }

    suspend fun play(context: Context, file: File, times: Int, delayMs: Long) = playMultipleTimes(context, file, times, delayMs)

    private suspend fun playOnce(file: File) = suspendCancellableCoroutine<Unit> { cont ->
        val player = MediaPlayer()
        isPlaying = true
        player.setOnCompletionListener {
            it.release()
            isPlaying = false
            cont.resume(Unit)
        }
        player.setOnErrorListener { mp, what, extra ->
            mp.release()
            isPlaying = false
            cont.resumeWithException(IOException("Error playing audio: what=$what, extra=$extra"))
            true
        }
        cont.invokeOnCancellation {
            if (player.isPlaying) player.stop()
            player.release()
            isPlaying = false
        }
        try {
            player.setDataSource(file.absolutePath)
            player.prepare()
            player.start()
        } catch (e: Exception) {
            player.release()
            isPlaying = false
            throw e
        }
    }

    /**
     * Shows the seconds left of a [seconds] countdown that ticks once a second while [enabled]; at zero it
     * starts again from [seconds] and calls [onTimerEnd] (DelayedAction does one tick per run).
     */
    @Composable
    fun TimerCountdown(seconds: Int, enabled: Boolean, onTimerEnd: () -> Unit) {
        val counter = remember { mutableIntStateOf(seconds) }
        LaunchedEffect(counter.intValue, enabled) {
            if (enabled) DelayedAction(seconds, onTimerEnd, counter).run()
        }
        Text("${counter.intValue}")
    }
}
