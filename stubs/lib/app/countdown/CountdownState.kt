// app.countdown.CountdownState: compose-runtime's MutableLongState under its shrunk name; seconds is its
// longValue (SuspendTask kind 0 counts it down to an end time).
package app.countdown

import androidx.compose.runtime.MutableLongState

typealias CountdownState = MutableLongState

var MutableLongState.seconds: Long
    get() = longValue
    set(value) { longValue = value }
