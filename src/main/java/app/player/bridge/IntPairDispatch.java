/*
 * Holds two ints and passes them to a player listener's onSizeChanged, in the order given to the
 * constructor.
 */
package app.player.bridge;

import app.common.EventAction;
import app.media2.PlayerListener;

public final class IntPairDispatch implements EventAction {
    public final int first;
    public final int second;

    public IntPairDispatch(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override // app.common.EventAction
    public final void invoke(Object listener) {
        ((PlayerListener) listener).onSizeChanged(this.first, this.second);
    }
}
