// Maps Y.p_2, the shrunk holder of rememberComposableLambda: e(key, block, composer) =
// rememberComposableLambda(key, tracked = true, block) (the composable lambda a compiled-form content slot passes on).
// Written in Java: a composable can be called with its composer from here.
package Y;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class p_2 {
    private p_2() {}

    public static ComposableLambda e(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, composable.ComposableBlock.of(block), composer, 0);
    }
}
