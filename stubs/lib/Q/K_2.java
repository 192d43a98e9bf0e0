// Maps Q.K_2, the shrunk holder of the runtime's effects that compiled-form composables call:
//   d(composer, key, block) = LaunchedEffect(key, block) (block: a suspend CoroutineScope.() -> Unit, typed Object so that
//   Kotlin classes implementing suspend (CoroutineScope) -> Unit can be passed)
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

    @SuppressWarnings("unchecked")
    public static void d(Composer composer, Object key, Object block) {
        EffectsKt.LaunchedEffect(key, (Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object>) block, composer, 0);
    }

    public static CoroutineScope g(CoroutineContext context, Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(context, composer);
    }
}
