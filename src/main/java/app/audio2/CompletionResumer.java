/*
 * Bridges MediaPlayer completion into a suspended coroutine. The listener is built with the
 * continuation and the integer the suspended call should return. When playback ends, it frees the
 * player and clears the shared AudioPlayer.isPlaying flag before resuming successfully.
 */
package app.audio2;

import android.media.MediaPlayer;

import app.playback.AudioPlayer;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuationImpl;

// Resumes the waiting coroutine with the given value once playback finishes
public final class CompletionResumer implements MediaPlayer.OnCompletionListener {
    public final CancellableContinuationImpl continuation;
    public final int resultValue;


    public CompletionResumer(CancellableContinuationImpl cancellableContinuationImpl, int resultValue) {
        this.continuation = cancellableContinuationImpl;
        this.resultValue = resultValue;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The flag is cleared before resumeWith, so code that runs after the suspension already
        // sees playback as stopped.
        mediaPlayer.release(); // Release on normal completion
        AudioPlayer.isPlaying = false;
        Result.Companion companion = Result.Companion;
        // Boxes resultValue as an Integer inside a success Result; a listener built with 3 makes
        // the suspended call return 3.
        this.continuation.resumeWith(Result.constructor_impl(Integer.valueOf(this.resultValue)));
    }
}
