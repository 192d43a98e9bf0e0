/*
 * Reacts to the player's video size and to the end of playback, driving the host activity's
 * orientation and two Compose states. A video wider than it is tall locks the activity to sensor
 * landscape and sets landscapeState, and every positive size clears portraitState. When playback
 * ends, the player is released, the activity returns to portrait and the fullscreen window flag is
 * cleared. All other callbacks do nothing.
 */
package app.audio2

import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.media3.exoplayer.ExoPlayer
import app.activity.HostActivity
import app.media2.Commands
import app.media2.MediaItem
import app.media2.MediaMetadata
import app.media2.Metadata
import app.media2.PlaybackException
import app.media2.PlaybackParameters
import app.media2.PlayerListener
import app.media2.PlaylistMetadata
import app.media2.PositionInfo
import app.media2.TimeRange
import app.media2.TrackList
import app.media2.TrackSelectionConfig
import app.player.bridge.PlayerImpl
import app.text.CueGroup
import compose.MutableState

internal class PlayerOrientationListener(
    private val activity: HostActivity,
    private val landscapeState: MutableState<Boolean>,
    private val portraitState: MutableState<Boolean>,
    private val player: ExoPlayer,
) : PlayerListener {
    override fun onPositionDiscontinuity(
        reason: Int,
        oldPosition: PositionInfo?,
        newPosition: PositionInfo?,
    ) {}

    override fun onVideoSizeChanged(videoSize: TimeRange?) {
        // The !! makes a null size throw a NullPointerException.
        val width = videoSize!!.width
        val height = videoSize.height
        // A size with a zero or negative side changes nothing, including portraitState.
        if (width <= 0 || height <= 0) return

        // Square and tall videos, e.g. 1080x1080 or 720x1280, leave the orientation and
        // landscapeState unchanged but still reach the portraitState reset below.
        if (width > height) {
            // 横向视频 → 切换到横屏
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            landscapeState.value = true
        }
        portraitState.value = false
    }

    /**
     * The cast requires the constructor's player to be a PlayerImpl; any other ExoPlayer throws
     * here when playback ends.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        // 4：播放结束
        if (playbackState == 4) {
            (player as PlayerImpl).release()
            // landscapeState is left as it was when returning to portrait.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    // --- other empty callbacks ---
    override fun onMetadata(metadata: Metadata?) {}
    override fun onCues(cues: CueGroup?) {}
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onPlayerError(error: PlaybackException?) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    override fun onTracksChanged(tracks: TrackList?) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionConfig?) {}
    override fun onShuffleModeChanged(shuffleMode: Int) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onRenderedFirstFrame() {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}
    override fun onCuesList(cues: List<*>?) {}
    override fun onAvailableCommandsChanged(availableCommands: Commands?) {}
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    override fun onPlayWhenReadyChanged(reason: Int, playWhenReady: Boolean) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}
    override fun onPlaylistMetadataChanged(playlistMetadata: PlaylistMetadata?) {}
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onSurfaceSizeChanged(widthPixels: Int, heightPixels: Int) {}
}
