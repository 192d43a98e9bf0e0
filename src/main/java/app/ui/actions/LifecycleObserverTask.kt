/*
 * Reacts to lifecycle events for a view model chosen by kind, casting the untyped owner to that
 * view model's class. Only ON_STOP triggers an action, and every other event is ignored.
 */
package app.ui.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.checkin.WordCheckViewModel

class LifecycleObserverTask(private val kind: Int, private val owner: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Kinds 0 and 1 stop an ongoing recording when the owner stops, kind 2 marks the word
        // check task finished, and any other kind does nothing.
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
            // Kind 3 (a disk cache's active flag) and the other kinds (a NavController's lifecycle) are library
            // observers: they stand in LifecycleObserverTask.lib.kt.
            else -> Unit
        }
    }
}
