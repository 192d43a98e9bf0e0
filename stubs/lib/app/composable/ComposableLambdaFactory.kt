// app.composable.ComposableLambdaFactory.create(key, block, composer): rememberComposableLambda(key, tracked = true, block), as Y.p_2.e.
package app.composable

import androidx.compose.runtime.Composer

object ComposableLambdaFactory {
    @JvmStatic
    fun create(key: Int, block: Any, composer: Composer) = Y.p_2.e(key, block, composer)
}
