// Maps j3.e_2, an R8-merged holder of static functions. Navigation's part:
//   I(builder, route, arguments, content) = NavGraphBuilder.composable(route, arguments) { entry -> content }
// where content is a compiled-form composable lambda (AnimatedContentScope, NavBackStackEntry, Composer, changed).
package j3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

object e_2 {
    @Suppress("UNCHECKED_CAST")
    fun I(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: Any) {
        builder.composable(route, arguments ?: emptyList()) { entry ->
            // A ComposableLambda is a Function2..21 at once, so Kotlin's arity-checked cast would refuse it: call its own overload.
            if (content is ComposableLambda) content.invoke(this, entry, currentComposer, 0)
            else (content as Function4<Any?, Any?, Composer, Int, Any?>).invoke(this, entry, currentComposer, 0)
        }
    }
}
