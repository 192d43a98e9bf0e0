/*
 * Forwards one aspect of a PlayerState to a player listener, with kind choosing the field and the
 * callback. The state is held by reference and read only when invoke runs.
 */
package app.player.bridge;

import app.common.EventAction;
import app.media2.PlayerListener;

public final class PlaybackStateDispatch implements EventAction {
    public final int kind;
    public final PlayerState state;

    public PlaybackStateDispatch(PlayerState playerState, int i) {
        this.kind = i;
        this.state = playerState;
    }

    @Override // app.common.EventAction
    public final void invoke(Object listener) {
        PlayerListener playerListener = (PlayerListener) listener;
        // Kinds 0 to 8 map to error-changed, error, tracks, playing, player state, playback state,
        // play-when-ready, suppression reason and active. Any other kind, such as 9, sends the
        // parameters.
        switch (this.kind) {
            case 0:
                playerListener.onPlayerErrorChanged(this.state.error);
                return;
            case 1:
                playerListener.onPlayerError(this.state.error);
                return;
            case 2:
                playerListener.onTracksChanged(this.state.trackResult.tracks);
                return;
            case 3:
                PlayerState playerState = this.state;
                boolean isPlaying = playerState.playing;
                playerListener.onPlayingChanged(playerState.playing);
                return;
            case 4:
                PlayerState playerState2 = this.state;
                // Playback state and playWhenReady are sent together in a single call.
                playerListener.onPlayerStateChanged(playerState2.playbackState, playerState2.playWhenReady);
                return;
            case 5:
                playerListener.onPlaybackStateChanged(this.state.playbackState);
                return;
            case 6:
                PlayerState playerState3 = this.state;
                // The change reason is passed before playWhenReady, unlike the order used for kind
                // 4.
                playerListener.onPlayWhenReadyChanged(playerState3.changeReason, playerState3.playWhenReady);
                return;
            case 7:
                playerListener.onSuppressionReasonChanged(this.state.suppressionReason);
                return;
            case 8:
                // Active status comes from a method call on the state rather than from a field
                // read.
                playerListener.onActiveChanged(this.state.isActive());
                return;
            default:
                playerListener.onParametersChanged(this.state.parameters);
                return;
        }
    }
}
