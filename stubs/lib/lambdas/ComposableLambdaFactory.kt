// lambdas.ComposableLambdaFactory.composableLambda(key, block, composer): rememberComposableLambda(key, tracked = true, block),
// as Y.p_2.e (app.composable.ComposableLambdaFactory.create under another shrunk name).
package lambdas

import androidx.compose.runtime.Composer

object ComposableLambdaFactory {
    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: Composer) = Y.p_2.e(key, block, composer)
}
