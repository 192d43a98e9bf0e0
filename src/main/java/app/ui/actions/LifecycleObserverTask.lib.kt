/*
 * Forwards lifecycle events to an owner chosen by kind: kind 3 switches a disk cache's active
 * flag, and any other kind pushes each event's target state into a NavController.
 */
package app.ui.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.cache.DiskCache

/** LifecycleObserverTask's library kinds (3: a disk cache's active flag; else: NavController's lifecycle), split from its app kinds. */
class LifecycleObserverTaskLib(private val kind: Int, private val owner: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(kind){
            3->{
                val cache=owner as DiskCache
                // Events other than ON_START and ON_STOP leave the flag as it was, so the cache
                // stays active from start until stop.
                if(event == Lifecycle.Event.ON_START) cache.active = true
                else if(event == Lifecycle.Event.ON_STOP) cache.active = false
            }
            else->{
                val controller=owner as NavController
                controller.lifecycleState = event.targetState
                // The controller's own state is always recorded, but back-stack entries are only
                // refreshed once a graph is set.
                if (controller.graph != null) {
                    for (entry in controller.backStack) {
                        entry.lifecycleState = event.targetState
                        entry.updateState()
                    }
                }
            }
        }
    }
}
