/*
 * Listener the controller registers on itself, in which only two callbacks act. When playback
 * ends, it plays the next file through playIndex; after the last file, it marks the controller
 * stopped and drops its job. On a media item transition, it copies the player's current item index
 * into currentIndex. It writes the controller's public fields directly.
 */
package app.audio2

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
import app.text.CueGroup
import app.player.bridge.currentMediaItemIndex

internal class PlaylistPlayerListener(private val controller: PlaylistController) : PlayerListener {

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}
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
    override fun onPlaylistMetadataChanged(playlistMetadata: PlaylistMetadata?) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onSurfaceSizeChanged(widthPixels: Int, heightPixels: Int) {}
    override fun onPositionDiscontinuity(reason: Int, oldPosition: PositionInfo?, newPosition: PositionInfo?) {}
    override fun onVideoSizeChanged(videoSize: TimeRange?) {}

    override fun onPlaybackStateChanged(playbackState: Int) {
        // 4：播放结束，自动切到下一首
        if (playbackState == 4) {
            // Example with three files: ending at index 1 gives next 2, which is played. Ending at
            // index 2 gives next 3, which is not below 3, so playback stops.
            val next = controller.currentIndex.value + 1
            if (next < controller.files.size) {
                // playIndex keeps the running job, since playJob is still set.
                controller.playIndex(next)
            } else {
                controller.isPlaying.value = false
                controller.playJob?.cancel()
                // Clearing playJob lets the next playIndex or togglePlayPause start a fresh job.
                controller.playJob = null
            }
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val index = controller.player.currentMediaItemIndex()
        // Indexes outside files, whether negative or past the end, leave currentIndex unchanged.
        if (index >= 0 && index < controller.files.size) {
            controller.currentIndex.value = index
        }
    }
}
