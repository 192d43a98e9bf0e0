package video;

import androidx.lifecycle.SavedStateHandle;

/**
 * Shrunk name of androidx.lifecycle.SavedStateHandle (final, so this holds one): the navigation
 * arguments and saved state a view-model component is built with.
 */
public final class VideoSource {
    public final SavedStateHandle handle;

    public VideoSource(SavedStateHandle handle) {
        this.handle = handle;
    }
}
