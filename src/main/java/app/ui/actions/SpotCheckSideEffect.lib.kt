package app.ui.actions

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.lifecycle.NavHostState

// SpotCheckSideEffect's library kind, split from its app kinds in SpotCheckSideEffect.kt (left out of the build):
// navigation-compose's NavHost transition end (mark the visible entries' transitions complete, drop stale z-indices).
@Suppress("UNCHECKED_CAST")
class SpotCheckSideEffect(var target: Any?, val value: Any?, val stateFlow: Any?, val dataFlow: Any?, val id: Int) {
    fun invoke() {
        when (id) {
            3 -> {
                val zIndices = value as MutableMap<Any?, Any?>
                val transition = target as Transition<NavBackStackEntry>
                // Runs only once the transition has settled. filter builds a copy, so forEach
                // never removes from the map it is iterating.
                if (transition.currentState == transition.targetState) {
                    val visibleEntries = (stateFlow as State<List<NavBackStackEntry>>).value
                    val navHostState = dataFlow as NavHostState
                    for (entry in visibleEntries) {
                        navHostState.state.markTransitionComplete(entry)
                    }
                    // Drop the z-indices of every entry except the target one
                    zIndices.filter { it.key != transition.targetState.id }
                        .forEach { zIndices.remove(it.key) }
                }
            }
        }
    }
}
