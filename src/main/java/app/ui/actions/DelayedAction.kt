package app.ui.actions

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class DelayedAction(private val resetValue: Int, private val action: () -> Unit, private val counter: MutableIntState) {
    // Ticks the counter down by one per second; at zero it restarts the counter and fires the action.
    suspend fun run() {
        // Each call does one tick. A negative counter matches neither branch, so neither the delay
        // nor the action happens.
        when {
            counter.intValue > 0 -> {
                delay(1000)
                counter.intValue--
            }
            counter.intValue == 0 -> {
                counter.intValue = resetValue
                action()
            }
        }
    }
}
