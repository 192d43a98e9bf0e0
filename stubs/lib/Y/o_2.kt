// Maps Y.o_2, the shrunk name of the runtime's ComposableLambdaImpl: as a type, the public ComposableLambda;
// Y.o_2(tracked, key, block) builds one as composableLambdaInstance(key, tracked, block) does.
package Y

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

typealias o_2 = ComposableLambda

fun o_2(tracked: Boolean, key: Int, block: Any): ComposableLambda = composableLambdaInstance(key, tracked, composable.ComposableBlock.of(block))
