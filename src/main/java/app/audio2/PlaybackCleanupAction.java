/*
 * One Function1 class serves two callbacks, chosen by the constructor that ran. The MediaPlayer
 * constructor sets mode 0. The no-argument constructor sets mode 1 and leaves target null until it
 * is assigned. The mode is fixed, but target is mutable and is read afresh on every invoke.
 */
package app.audio2;

import android.media.MediaPlayer;

import app.playback.AudioPlayer;
import app.state.FlagState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Mode 0 stops and releases the player; mode 1 stores the received boolean in the target state
public final class PlaybackCleanupAction implements Function1 {
    public final int mode;
    public Object target;

    public PlaybackCleanupAction() {
        mode = 1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                {
                    // The Throwable cast accepts null and the value is not used, so cleanup is the
                    // same whatever the argument.
                    Throwable cause = (Throwable) obj;
                    MediaPlayer player = (MediaPlayer) this.target;
                    // stop() is called only while playing; release() and clearing the shared flag
                    // happen in either case.
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                    AudioPlayer.isPlaying = false;
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Unboxing throws NullPointerException if the argument is null.
                    boolean value = (Boolean) obj;
                    FlagState state = (FlagState) this.target;
                    // While target is still null in mode 1, the received value is dropped.
                    if (state != null) {
                        state.flag = value;
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public PlaybackCleanupAction(MediaPlayer mediaPlayer) {
        mode = 0;
        this.target = mediaPlayer;
    }
}
