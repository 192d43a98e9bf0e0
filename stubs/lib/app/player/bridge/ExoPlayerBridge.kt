// Maps media3's ExoPlayer under its shrunk names: PlayerBuilder = ExoPlayer.Builder, PlayerImpl = ExoPlayer,
// and the members the code calls in their shrunk forms: seekTo(index, position, flag), currentMediaItemIndex() (also
// called as currentItemIndex()),
// addListener(app.media2.PlayerListener) (forwards media3's Player.Listener callbacks to it) and removeListener for it.
package app.player.bridge

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import app.media2.PlayerListener

typealias PlayerBuilder = ExoPlayer.Builder
typealias PlayerImpl = ExoPlayer

fun ExoPlayer.seekTo(mediaItemIndex: Int, positionMs: Long, flag: Boolean) = seekTo(mediaItemIndex, positionMs)

fun ExoPlayer.currentMediaItemIndex(): Int = currentMediaItemIndex

fun ExoPlayer.currentItemIndex(): Int = currentMediaItemIndex

/** The forwarder addListener made for each PlayerListener, so removeListener can take it off again. */
private val forwarders = java.util.WeakHashMap<PlayerListener, Player.Listener>()

fun ExoPlayer.addListener(listener: PlayerListener) = addListener(object : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) = listener.onPlaybackStateChanged(playbackState)
    override fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) = listener.onVideoSizeChanged(videoSize)
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = listener.onMediaItemTransition(mediaItem, reason)
    override fun onIsPlayingChanged(isPlaying: Boolean) = listener.onIsPlayingChanged(isPlaying)
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = listener.onPlayWhenReadyChanged(reason, playWhenReady)
    override fun onPlayerError(error: androidx.media3.common.PlaybackException) = listener.onPlayerError(error)
    override fun onCues(cueGroup: CueGroup) = listener.onCues(cueGroup)
}.also { forwarders[listener] = it })

/** removeListener(app.media2.PlayerListener): takes off the forwarder that addListener made for it. */
fun ExoPlayer.removeListener(listener: PlayerListener) {
    forwarders.remove(listener)?.let { removeListener(it) }
}
