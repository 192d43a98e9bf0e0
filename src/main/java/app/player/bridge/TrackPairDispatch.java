/*
 * Passes kind and two PositionInfo values, in constructor order, to a player listener's
 * onPositionChanged. Kind is forwarded as the first argument rather than used to pick a branch.
 */
package app.player.bridge;

import app.common.EventAction;
import app.media2.PlayerListener;
import app.media2.PositionInfo;

public final class TrackPairDispatch implements EventAction {
    public final int kind;
    public final PositionInfo first;
    public final PositionInfo second;

    public TrackPairDispatch(int kind, PositionInfo positionInfo, PositionInfo positionInfo2) {
        this.kind = kind;
        this.first = positionInfo;
        this.second = positionInfo2;
    }

    @Override
    public final void invoke(Object listener) {
        int i = this.kind;
        PlayerListener playerListener = (PlayerListener) listener;
        playerListener.onPositionChanged(i, this.first, this.second);
    }
}
