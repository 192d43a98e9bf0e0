/*
 * Carries a list whose role depends on the constructor used. The one-argument form sets kind 0 and
 * forwards the list to onItemsChanged. The two-argument form sets kind 1 and does nothing when
 * invoked.
 */
package app.player.bridge;

import app.analytics.MetricsContext;
import app.common.EventAction;
import app.media2.PlayerListener;

import java.util.List;

public final class ListDispatch implements EventAction {
    public final int kind;
    public final List items;

    public ListDispatch(List list) {
        this.kind = 0;
        this.items = list;
    }

    @Override
    public final void invoke(Object target) {
        switch (this.kind) {
            case 0:
                List list = this.items;
                ((PlayerListener) target).onItemsChanged(list);
                return;
            default:
                // Metrics sessions take no action on list updates.
                return;
        }
    }

    /**
     * The MetricsContext argument is not stored; only the list and kind 1 are kept.
     */
    public ListDispatch(MetricsContext metricsContext, List list) {
        this.kind = 1;
        this.items = list;
    }
}
