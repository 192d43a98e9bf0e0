package app.ui.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.cache.DiskCache
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.checkin.WordCheckViewModel

/**
 * kind fixes the owner's type, and a mismatched owner throws ClassCastException on the first
 * event. Kinds 0–2 react only to ON_STOP.
 */
class LifecycleObserverTask(private val kind: Int, private val owner: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(kind){
            0->{
                val viewModel=owner as ReadBookViewModel
                if(event == Lifecycle.Event.ON_STOP) viewModel.stopRecord()
            }
            1->{
                val viewModel=owner as ReadQuizViewModel
                if(event == Lifecycle.Event.ON_STOP) viewModel.stopRecord()
            }
            2->{
                val viewModel=owner as WordCheckViewModel
                if(event == Lifecycle.Event.ON_STOP) viewModel.setTaskFinished()
            }
            3->{
                val cache=owner as DiskCache
                // Events other than ON_START and ON_STOP leave active unchanged.
                if(event == Lifecycle.Event.ON_START) cache.active = true
                else if(event == Lifecycle.Event.ON_STOP) cache.active = false
            }
            else->{
                val controller=owner as NavController
                // The controller takes the event's target state. Its back stack entries follow
                // only when a graph is set.
                controller.lifecycleState = event.targetState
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
