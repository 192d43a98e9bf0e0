// Maps composable.ComposableLambda, the shrunk name of the runtime's ComposableLambdaImpl that compiled-form
// ComposableSingletons build with `new ComposableLambda(tracked, key, block)`: a class (so Java can construct
// it) that is the runtime's ComposableLambda made by composableLambdaInstance(key, tracked, block).
package composable

import androidx.compose.runtime.internal.composableLambdaInstance

open class ComposableLambda(tracked: Boolean, key: Int, block: Any) :
    androidx.compose.runtime.internal.ComposableLambda by
        // A block that is already a composable lambda (a composable lambda value in source form) is used as it is:
        // wrapped again, the runtime's arity-checked cast of its block would refuse it.
        (block as? androidx.compose.runtime.internal.ComposableLambda ?: composableLambdaInstance(key, tracked, ComposableBlock.of(block)))
