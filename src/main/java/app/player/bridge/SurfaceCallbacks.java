/*
 * Routes surface lifecycle events from both a SurfaceHolder and a TextureView to the player. It
 * attaches or detaches the video output and reports the surface size. Every destroy callback
 * reports a size of 0 by 0.
 */
package app.player.bridge;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final TaskRepository player;

    public SurfaceCallbacks(TaskRepository taskRepository) {
        this.player = taskRepository;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is wrapped around the texture, set as the video output and kept in
        // ownedSurface.
        Surface surface = new Surface(surfaceTexture);
        this.player.setVideoSurface(surface);
        this.player.ownedSurface = surface;
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.player.setVideoSurface(null);
        this.player.onSurfaceSizeChanged(0, 0);
        // Returning true tells TextureView that it may release the SurfaceTexture itself after
        // this callback.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The holder's surface is attached only when useHolderSurface is set. Size changes still
        // reach the player through surfaceChanged either way.
        if (this.player.useHolderSurface) {
            this.player.setVideoSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (this.player.useHolderSurface) {
            this.player.setVideoSurface(null);
        }
        // The size is reset to 0 by 0 whether or not the holder surface was attached.
        this.player.onSurfaceSizeChanged(0, 0);
    }
}
