/*
 * Static wrappers around Android framework calls. They find text-run cursor positions on a
 * TextPaint, start RecordingService in the foreground, and build MediaCodec performance points.
 */
package app.profile.verify;

import android.app.Notification;
import android.media.MediaCodecInfo;
import android.text.TextPaint;

import com.example.qiantu.utils.RecordingService;

public abstract class PlatformHelpers {
    public static int previousRunCursor(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        // Both run-cursor helpers fix the context start at 0 and the direction to left-to-right
        // (isRtl false). They differ only in the cursor option passed last: 2 here, 0 in
        // nextRunCursor.
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, 2);
    }

    public static int nextRunCursor(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, 0);
    }

    public static void doNothing() {
        // Intentionally empty.
    }

    public static void startRecordingForeground(RecordingService service, Notification notification) {
        // This overload takes a foreground service type as its last argument. The notification id
        // 1 is non-zero, as startForeground requires.
        service.startForeground(1, notification, 128);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint720p60() {
        // The constructor arguments are width, height and frame rate, so this describes 1280×720
        // at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        // Passes its three values through unchanged, so any checks on them are left to the
        // framework constructor.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
