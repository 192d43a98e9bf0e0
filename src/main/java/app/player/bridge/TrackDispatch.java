/*
 * Carries a TimeRange. Kind 0 forwards it to a player listener. Kind 1 copies its start and end
 * into a metrics session's current media source when that source has no start yet.
 */
package app.player.bridge;

import app.analytics.MetricsContext;
import app.analytics.MetricsSession;
import app.common.EventAction;
import app.media.SessionTriple;
import app.media2.MediaSourceBuilder;
import app.media2.MediaSourceHolder;
import app.media2.PlayerListener;
import app.media2.TimeRange;

public final class TrackDispatch implements EventAction {
    public final int kind;
    public final TimeRange value;

    public TrackDispatch(TimeRange timeRange) {
        this.kind = 0;
        this.value = timeRange;
    }

    @Override
    public final void invoke(Object session) {
        switch (this.kind) {
            case 0:
                TimeRange timeRange = this.value;
                ((PlayerListener) session).onTimeRangeChanged(timeRange);
                return;
            default:
                MetricsSession metricsSession = (MetricsSession) session;
                SessionTriple sessionTriple2 = metricsSession.currentTriple;
                TimeRange timeRange2 = this.value;
                // Nothing changes without a current triple, or when the holder's start is anything
                // other than -1, so the first range applied wins.
                if (sessionTriple2 != null) {
                    MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) sessionTriple2.first;
                    if (mediaSourceHolder.start == -1) {
                        // The holder is rebuilt through a builder, and a new triple replaces the
                        // old one, keeping its second and third entries. For example, a holder
                        // with start -1 and a range of 1000 to 5000 ends with start 1000 and end
                        // 5000.
                        MediaSourceBuilder builder = mediaSourceHolder.toBuilder();
                        builder.start = timeRange2.start;
                        builder.end = timeRange2.end;
                        metricsSession.currentTriple = new SessionTriple(new MediaSourceHolder(builder), sessionTriple2.second, (String) sessionTriple2.third);
                    }
                }
                int start = timeRange2.start;
                return;
        }
    }

    /**
     * The context argument is not stored; only the range is kept, with kind 1.
     */
    public TrackDispatch(MetricsContext metricsContext, TimeRange timeRange) {
        this.kind = 1;
        this.value = timeRange;
    }
}
