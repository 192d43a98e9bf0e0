/*
 * Sends the player's timeline to a listener, reading the field when invoked rather than when
 * constructed.
 */
package app.player.bridge;

import app.common.EventAction;
import app.media2.PlayerListener;

public final class TimelineDispatch implements EventAction {
    public final TaskRepository player;

    public TimelineDispatch(TaskRepository taskRepository) {
        this.player = taskRepository;
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerListener) listener).onTimelineChanged(this.player.timeline);
    }
}
