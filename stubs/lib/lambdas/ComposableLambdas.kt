// lambdas.ComposableLambdas.rememberLambdaKeyed(key, block, composer): rememberComposableLambda(key, true, block) (as Y.p_2.e).
package lambdas

import androidx.compose.runtime.Composer

object ComposableLambdas {
    @JvmStatic fun rememberLambdaKeyed(key: Int, block: Any, composer: Composer) = Y.p_2.e(key, block, composer)
}
