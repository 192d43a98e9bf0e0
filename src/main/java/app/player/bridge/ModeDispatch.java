/*
 * Carries an int and applies it either to a player listener or to a metrics session, depending on
 * which constructor built it.
 */
package app.player.bridge;

import app.analytics.MetricsContext;
import app.analytics.MetricsSession;
import app.common.EventAction;
import app.media2.PlayerListener;
import app.media2.PositionInfo;

public final class ModeDispatch implements EventAction {
    public final int mode;
    public final int value;

    public ModeDispatch(int value) {
        this.mode = 0;
        this.value = value;
    }

    @Override
    public final void invoke(Object target) {
        switch (this.mode) {
            case 0:
                int i = this.value;
                ((PlayerListener) target).onModeChanged(i);
                return;
            default:
                MetricsSession metricsSession = (MetricsSession) target;
                // Value 1 sets a flag that this code never clears, while mode is overwritten every
                // time. For example, values 1 then 3 leave modeOneSeen true and mode 3.
                if (this.value == 1) {
                    metricsSession.modeOneSeen = true;
                }
                metricsSession.mode = this.value;
                return;
        }
    }

    /**
     * Only value is kept; the context and both PositionInfo arguments are dropped.
     */
    public ModeDispatch(MetricsContext metricsContext, int value, PositionInfo positionInfo, PositionInfo positionInfo2) {
        this.mode = 1;
        this.value = value;
    }
}
