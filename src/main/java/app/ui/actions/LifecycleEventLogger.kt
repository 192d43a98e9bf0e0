/*
 * An observer that can be registered on any LifecycleOwner. Its callback is given each event and
 * the owner that raised it.
 */
package app.ui.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Objects

class LifecycleEventLogger : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Objects.toString(event)
        event.ordinal
    }
}
