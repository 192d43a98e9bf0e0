package app.profile.verify

import androidx.lifecycle.Observer

/** An Observer that hands each value to [function] (a compiled-form lambda such as NavRouteLambda kind 16). */
class FunctionWrapper(private val function: Function1<Any?, Any?>) : Observer<Any?> {
    /** The same, as the compiled form calls it with a trailing marker byte. */
    constructor(function: Function1<Any?, Any?>, marker: Byte) : this(function)

    override fun onChanged(value: Any?) {
        function(value)
    }
}
