// Glue of this project's compiled-form composables, not a library: a class written in source as
// `: @Composable (A, B) -> Unit` gets its composable invoke(A, B, Composer, Int) from the Compose compiler but
// lacks the erased invoke(Object, Object, Object, Object) that the runtime's ComposableLambda calls on its
// block (AbstractMethodError). of() hands such a block on as a function of the composable arity that calls that invoke;
// any other block is returned as it is.
package composable

import androidx.compose.runtime.Composer
import java.lang.reflect.Modifier

object ComposableBlock {
    @JvmStatic
    fun of(block: Any): Any {
        val invoke = block.javaClass.methods.firstOrNull {
            it.name == "invoke" && it.parameterCount >= 2 && it.parameterTypes[it.parameterCount - 2] == Composer::class.java
        } ?: return block
        val erased = block.javaClass.methods.any { m ->
            m.name == "invoke" && !Modifier.isAbstract(m.modifiers) && m.parameterCount == invoke.parameterCount && m.parameterTypes.all { it == Any::class.java }
        }
        if (erased) return block
        // Kotlin's cast to a function type takes the first FunctionN a class implements as its arity: one each,
        // kept per block so that a remembered composable lambda sees the same block again.
        return adapters.getOrPut(block) { when (invoke.parameterCount) {
            2 -> { a: Any?, b: Any? -> invoke.invoke(block, a, b) }
            3 -> { a: Any?, b: Any?, c: Any? -> invoke.invoke(block, a, b, c) }
            else -> { a: Any?, b: Any?, c: Any?, d: Any? -> invoke.invoke(block, a, b, c, d) }
        } }
    }

    private val adapters = java.util.WeakHashMap<Any, Any>()
}
