/*
 * Creates a LooperListener bound to a platform playback metrics session. If the media metrics
 * service can't be obtained, it falls back to LOG_SESSION_ID_NONE.
 */
package app.player.bridge;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import app.analytics.LooperListener;
import app.analytics.MetricsHub;
import app.analytics.MetricsSession;
import app.common.AppLog;

public abstract class MetricsSessions {
    public static LooperListener createMetricsSession(Context context, TaskRepository taskRepository, boolean register, String name) {
        MetricsSession metricsSession;
        // A null service leads to the warning and the LOG_SESSION_ID_NONE listener, so every path
        // returns a listener.
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        if (mediaMetricsManager == null) {
            metricsSession = null;
        } else {
            metricsSession = new MetricsSession(context, mediaMetricsManager.createPlaybackSession());
        }
        MetricsSession metricsSession2 = metricsSession;
        if (metricsSession2 == null) {
            AppLog.warn("MediaMetricsService unavailable.");
            return new LooperListener(LogSessionId.LOG_SESSION_ID_NONE, name);
        }
        // The session joins the hub's listeners only when register is true; otherwise only its
        // session id is used.
        if (register) {
            MetricsHub hub = taskRepository.metricsHub;
            hub.listeners.add(metricsSession2);
        }
        return new LooperListener(metricsSession2.playbackSession.getSessionId(), name);
    }
}
