// Maps the shrunk navigation names that the screens call (navigation-runtime/-common 2.9) to the library.
// Meanings read from the call sites:
//   u_2 NavController: p(route) navigate(route); u_2.p(nav, route, options, mask) its static navigate$default;
//     o(route, builder) navigate(route) { builder }; r() popBackStack(); u_2.s(nav, route) popBackStack(route,
//     inclusive = false); q() navigateUp(); g() currentBackStackEntry; j() graph
//   K_2 NavHostController (what rememberNavController gives; assigned to u_2)
//   l_2 NavBackStackEntry: c() arguments; h() savedStateHandle; e destination; on that handle c<T>(key) get(key)
//   F_2 NavDestination: p id; q route        D_2.b(destination) hierarchy
//   I_2 NavGraphBuilder                      g_2.d(name, builder) navArgument; g_2.a(graph) findStartDestination
//   O_2 NavOptionsBuilder: a(id, b)/b(route, b) popUpTo; b launchSingleTop; c restoreState
//   a0_2 PopUpToBuilder: a inclusive
package androidx.navigation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination

typealias u_2 = NavController
typealias K_2 = NavHostController
typealias l_2 = NavBackStackEntry
typealias F_2 = NavDestination
typealias I_2 = NavGraphBuilder
typealias O_2 = NavOptionsBuilder
typealias a0_2 = PopUpToBuilder

fun NavController.p(route: String) = navigate(route)
@Suppress("UNUSED_PARAMETER")
fun NavController.Companion.p(nav: NavController, route: String, options: NavOptions?, mask: Int) =
    nav.navigate(route, if (mask and 2 != 0) null else options)
fun NavController.o(route: String, builder: (NavOptionsBuilder) -> Any?) = navigate(route) { builder(this) }
/** navigate(route) with its options given as a compiled-form lambda (ActionLambda 0 passes ViewModelActionHandler(0, nav)). */
fun NavController.navigate(route: String, builder: Function1<Any?, Any?>) = navigate(route) { builder(this) }
fun NavController.r(): Boolean = popBackStack()
fun NavController.Companion.s(nav: NavController, route: String): Boolean = nav.popBackStack(route, false)
fun NavController.q(): Boolean = navigateUp()
fun NavController.g(): NavBackStackEntry? = currentBackStackEntry
fun NavController.j(): NavGraph = graph

fun NavBackStackEntry.c(): Bundle? = arguments
fun NavBackStackEntry.h(): SavedStateHandle = savedStateHandle
val NavBackStackEntry.e: NavDestination get() = destination
fun <T> SavedStateHandle.c(key: String): T? = get<T>(key)

val NavDestination.p: Int get() = id
val NavDestination.q: String? get() = route

object D_2 {
    fun b(destination: NavDestination): Sequence<NavDestination> = destination.hierarchy
}

object g_2 {
    fun d(name: String, builder: (NavArgumentBuilder) -> Any?): NamedNavArgument = navArgument(name) { builder(this) }
    fun a(graph: NavGraph): NavDestination = graph.findStartDestination()
}

fun NavOptionsBuilder.a(id: Int, builder: (PopUpToBuilder) -> Any?) = popUpTo(id) { builder(this) }
fun NavOptionsBuilder.b(route: String, builder: (PopUpToBuilder) -> Any?) = popUpTo(route) { builder(this) }
var NavOptionsBuilder.b: Boolean
    get() = launchSingleTop
    set(value) { launchSingleTop = value }
var NavOptionsBuilder.c: Boolean
    get() = restoreState
    set(value) { restoreState = value }

var PopUpToBuilder.a: Boolean
    get() = inclusive
    set(value) { inclusive = value }
