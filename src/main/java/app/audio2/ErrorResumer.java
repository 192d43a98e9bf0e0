/*
 * Turns a MediaPlayer error into a failed coroutine resumption. It logs the what and extra codes,
 * frees the player and clears AudioPlayer.isPlaying. It then resumes the continuation with an
 * IOException, so the suspended caller throws instead of returning a value.
 */
package app.audio2;

import android.media.MediaPlayer;
import android.util.Log;

import app.playback.AudioPlayer;

import compose.FileNameBuilder;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuationImpl;

// Resumes the waiting coroutine with an IOException when playback fails
public final class ErrorResumer implements MediaPlayer.OnErrorListener {
    public final CancellableContinuationImpl continuation;

    public ErrorResumer(CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("Audio Player", "OnErrorListener triggered (with wait): what=" + what + ", extra=" + extra);
        mediaPlayer.release(); // Release on error
        AudioPlayer.isPlaying = false;
        Result.Companion companion = Result.Companion;
        // The message is assembled by FileNameBuilder.concat from the prefix, both codes and the
        // extra label, and is wrapped as a failure Result.
        this.continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(new IOException(
                FileNameBuilder.concat("Error playing audio: what=", what, extra, ", extra=")))));
        // With true returned, MediaPlayer does not go on to call a completion listener on the same
        // player, so no success follows this failure.
        return true; // We handled the error
    }
}
