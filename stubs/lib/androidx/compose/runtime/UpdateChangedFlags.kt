// Maps androidx.compose.runtime.updateChangedFlags as the compiled-form code imports it (the runtime's own is
// internal to Kotlin callers): forwards to Q.c_2.t, which calls the runtime's function.
package androidx.compose.runtime

fun updateChangedFlags(flags: Int): Int = Q.c_2.t(flags)
