package app.ui.actions

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class CountdownCoroutine private constructor(
    private val mode: Int,
    private val initialValue: Int,
    private val counter: MutableIntState
) {
    constructor(initialValue: Int, counter: MutableIntState) : this(0, initialValue, counter)

    constructor(counter: MutableIntState) : this(1, 0, counter)

    suspend fun run() {
        // Mode 0 only stores the start value; mode 1 ticks the counter down once per second.
        if (mode == 0) {
            counter.intValue = initialValue
            return
        }
        // The check runs before each delay, so a counter already at zero or below returns at once.
        // A counter of 3 returns after about three seconds.
        while (counter.intValue > 0) {
            delay(1000)
            counter.intValue--
        }
    }
}
