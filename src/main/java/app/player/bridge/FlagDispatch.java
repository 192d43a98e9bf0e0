/*
 * Delivers one boolean to a player listener, with kind choosing the callback. Kind 0 calls
 * onEnabledChanged, and any other value calls onAvailabilityChanged.
 */
package app.player.bridge;

import app.common.EventAction;
import app.media2.PlayerListener;

public final class FlagDispatch implements EventAction {
    public final int kind;
    public final boolean flag;

    public FlagDispatch(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
                boolean enabled = this.flag;
                ((PlayerListener) listener).onEnabledChanged(enabled);
                return;
            default:
                boolean available = this.flag;
                ((PlayerListener) listener).onAvailabilityChanged(available);
                return;
        }
    }
}
