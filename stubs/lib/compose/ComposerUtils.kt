// Maps compose.ComposerUtils (also named runtime.ComposerUtils, runtime.ComposerHelpers, runtime.ChangedFlags,
// app.compose.ComposerUtils): the runtime helpers under those names, forwarding to Q.c_2:
//   set/update(composer, value, block) = Updater.set(value, block)
//   updateChangedFlags/refreshChangedFlags/updateFlags/update(flags) = updateChangedFlags(flags)
//   stateOf(value) = mutableStateOf(value)
package compose

import androidx.compose.runtime.Composer

object ComposerUtils {
    @JvmStatic fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Q.c_2.q(composer, value, block)
    @JvmStatic fun <T, V> update(composer: Composer, value: V, block: T.(V) -> Unit) = Q.c_2.q(composer, value, block)
    @JvmStatic fun updateChangedFlags(flags: Int): Int = Q.c_2.t(flags)
    @JvmStatic fun refreshChangedFlags(flags: Int): Int = Q.c_2.t(flags)
    @JvmStatic fun updateFlags(flags: Int): Int = Q.c_2.t(flags)
    @JvmStatic fun update(flags: Int): Int = Q.c_2.t(flags)
    @JvmStatic fun <T> stateOf(value: T): MutableState<T> = Q.c_2.k(value)
}
