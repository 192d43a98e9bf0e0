/*
 * Cleanup callback handed back from a Compose DisposableEffect and run when that effect leaves the
 * composition. The kind given to the constructor picks the branch in dispose, and only kind 1 has
 * a case here. For kind 1, owner must be an ExoPlayer, handle a PlayerOrientationListener and
 * target an Activity, or the casts throw ClassCastException.
 */
package app.lifecycle;

import app.audio2.PlayerOrientationListener;
import app.player.bridge.ExoPlayerBridgeKt;

import androidx.media3.exoplayer.ExoPlayer;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;


/** Dispose callbacks of several effects; {@code kind} selects which one runs (its library kinds 0, 2, 3 are in DisposeTask.lib.java). */
public final class DisposeTask implements DisposableEffectResult {
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object handle;

    public DisposeTask(Object owner, Object handle, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.handle = handle;
        this.target = target;
    }

    @Override

    public final void dispose() {
        // Any kind without a case falls through the switch and does nothing.
        switch (this.kind) {
            case 1: {
                ExoPlayer player = (ExoPlayer) this.owner;
                app.audio2.PlayerOrientationListener listener = (app.audio2.PlayerOrientationListener) this.handle;
                // The listener is detached before release(), and the player must not be used once
                // it has been released.
                ExoPlayerBridgeKt.removeListener(player, listener);
                player.release();
                Activity activity = (Activity) this.target;
                // Back to portrait, leave fullscreen and restore the system bars.
                activity.setRequestedOrientation(1);
                activity.getWindow().clearFlags(1024);
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
                break;
            }
        }
    }

}
