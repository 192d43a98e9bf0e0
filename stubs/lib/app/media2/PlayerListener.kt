// media3's Player.Listener in the shrunk shape the code overrides (app.media2.PlayerListener: nullable
// arguments, some in another order). app.player.bridge's addListener hands one to an ExoPlayer through
// a Player.Listener that forwards each callback.
package app.media2

import androidx.media3.common.text.CueGroup

interface PlayerListener {
    fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}
    fun onMetadata(metadata: Metadata?) {}
    fun onCues(cues: CueGroup?) {}
    fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?) {}
    fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    fun onPlayerError(error: PlaybackException?) {}
    fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    fun onTracksChanged(tracks: TrackList?) {}
    fun onRepeatModeChanged(repeatMode: Int) {}
    fun onTrackSelectionParametersChanged(parameters: TrackSelectionConfig?) {}
    fun onShuffleModeChanged(shuffleMode: Int) {}
    fun onIsLoadingChanged(isLoading: Boolean) {}
    fun onRenderedFirstFrame() {}
    fun onIsPlayingChanged(isPlaying: Boolean) {}
    fun onCuesList(cues: List<*>?) {}
    fun onAvailableCommandsChanged(availableCommands: Commands?) {}
    fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    /**
     * Takes reason before playWhenReady. media3's Player.Listener.onPlayWhenReadyChanged takes
     * playWhenReady first.
     */
    fun onPlayWhenReadyChanged(reason: Int, playWhenReady: Boolean) {}
    fun onPlaylistMetadataChanged(playlistMetadata: PlaylistMetadata?) {}
    fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    fun onPlayerErrorChanged(error: PlaybackException?) {}
    fun onSurfaceSizeChanged(widthPixels: Int, heightPixels: Int) {}
    /**
     * Takes reason first. media3's onPositionDiscontinuity takes the old and new positions first
     * and reason last.
     */
    fun onPositionDiscontinuity(reason: Int, oldPosition: PositionInfo?, newPosition: PositionInfo?) {}
    fun onVideoSizeChanged(videoSize: TimeRange?) {}
    fun onPlaybackStateChanged(playbackState: Int) {}
    fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
}
