/*
 * Keeps one entry in a caller-supplied list in step with lifecycle events. onStateChanged adds the
 * entry on ON_START, or on any event when registerOnStart is set, and removes it on ON_STOP. The
 * contains checks stop this observer from adding its own entry twice. The list is changed in
 * place, so anyone sharing it sees each change at once.
 */
package app.lifecycle;

import java.util.List;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleEventObserver;
import lifecycle.LifecycleOwner;

/** Keeps the entry in the list while it is started and drops it on stop. */
public final class BackStackLifecycleObserver implements LifecycleEventObserver {
    /**
     * When true, the entry is added again on every event, not just ON_START.
     */
    public final boolean registerOnStart;
    public final List observers;
    public final androidx.navigation.l_2 entry;

    public BackStackLifecycleObserver(androidx.navigation.l_2 entry, List observers, boolean registerOnStart) {
        this.registerOnStart = registerOnStart;
        this.observers = observers;
        this.entry = entry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        boolean registerOnStart = this.registerOnStart;
        androidx.navigation.l_2 entry = this.entry;
        List observers = this.observers;
        // With registerOnStart set, an ON_STOP event first adds the entry here, then the last
        // check removes it, so the stop still takes effect.
        if (registerOnStart && !observers.contains(entry)) {
            observers.add(entry);
        }
        if (event == LifecycleEvent.ON_START && !observers.contains(entry)) {
            observers.add(entry);
        }
        if (event == LifecycleEvent.ON_STOP) {
            // List.remove(Object) drops only the first equal element and does nothing if the entry
            // is absent.
            observers.remove(entry);
        }
    }
}
