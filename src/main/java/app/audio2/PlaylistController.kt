/*
 * Plays a list of media paths through one player built at construction and mirrors its state in
 * flows. setPlaylist loads the items and must come before playIndex, whose bounds check uses
 * files. PlaylistPlayerListener, registered in init, advances through the list and syncs
 * currentIndex. One main-thread job is started on first play and kept until the list ends or
 * cancelPlayback runs; cancelPlayback also releases the player, which is never rebuilt.
 */
package app.audio2

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import app.player.bridge.PlayerBuilder
import app.player.bridge.PlayerImpl
import app.player.bridge.addListener
import app.player.bridge.currentMediaItemIndex
import app.player.bridge.seekTo
import app.profile.verify.ViewModelCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PlaylistController(context: Context) {
    val player: PlayerImpl = PlayerBuilder(context).build()

    var files: List<String> = emptyList()

    val isPlaying = MutableStateFlow(false)

    val currentIndex = MutableStateFlow(0)

    val duration = MutableStateFlow(0L)

    val position = MutableStateFlow(0L)

    var playJob: Job? = null

    init {
        player.addListener(PlaylistPlayerListener(this))
    }

    /**
     * Adds one item per path, in list order, so player item indexes equal file indexes. Playback
     * is not started and isPlaying is not changed.
     */
    fun setPlaylist(files: List<String>) {
        this.files = files
        player.clearMediaItems()
        for (path in files) {
            player.addMediaItem(
                MediaItem.Builder()
                    .setUri(Uri.parse(path))
                    .build()
            )
        }
        player.prepare()
        currentIndex.value = 0
    }

    fun playIndex(index: Int) {
        // Out-of-range indexes are ignored. With three files, playIndex(3) does nothing, and
        // before setPlaylist every index is rejected.
        if (index !in files.indices) return
        currentIndex.value = index
        player.seekTo(index, 0L, false)
        player.setPlayWhenReady(true)
        isPlaying.value = true

        // 只保留一个主线程协程任务
        if (playJob == null) {
            // A job is started only when none exists, so repeated plays share one job, and pausing
            // does not cancel it.
            playJob = CoroutineScope(Dispatchers.Main).launch(block = ViewModelCoroutine(this, null, 11))
        }
    }

    fun togglePlayPause() {
        // Decides from the player's own state, not from the isPlaying flow, then sets the flow to
        // match.
        if (player.isPlaying()) {
            player.setPlayWhenReady(false)
            isPlaying.value = false
        } else {
            player.setPlayWhenReady(true)
            isPlaying.value = true
            if (playJob == null) {
                playJob = CoroutineScope(Dispatchers.Main).launch(block = ViewModelCoroutine(this, null, 11))
            }
        }
    }

    /** Stops playback for good (the owner is gone): the progress job ends and the player is released. */
    fun cancelPlayback() {
        playJob?.cancel()
        playJob = null
        isPlaying.value = false
        player.release()
    }
}
