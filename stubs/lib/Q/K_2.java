// Maps Q.K_2, the shrunk holder of the runtime's effects that compiled-form composables call:
//   d(composer, key, block) = LaunchedEffect(key, block)
//   g(context, composer) = rememberCoroutineScope's createCompositionCoroutineScope(context, composer)
package Q;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class K_2 {
    private K_2() {}

    public static void d(Composer composer, Object key, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    public static CoroutineScope g(CoroutineContext context, Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(context, composer);
    }
}
