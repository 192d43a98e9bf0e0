// Maps Q.c_2, the shrunk holder of runtime helpers that compiled-form composables call:
//   q(composer, value, block) = Updater.set(value, block) (applies block to the current node when value changed)
//   t(flags) = updateChangedFlags(flags)   f(flow, composer) = StateFlow.collectAsState()
//   k(value) = mutableStateOf(value)
// Written in Java: updateChangedFlags and the composables' compiled signatures are reachable from here only.
package Q;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

public final class c_2 {
    private c_2() {}

    public static <T, V> void q(Composer composer, V value, Function2<? super T, ? super V, Unit> block) {
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    public static int t(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    @SuppressWarnings("unchecked")
    public static <T> MutableState<T> f(StateFlow<? extends T> flow, Composer composer) {
        return (MutableState<T>) SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }

    public static <T> MutableState<T> k(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
