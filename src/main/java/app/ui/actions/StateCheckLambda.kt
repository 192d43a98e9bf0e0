/*
 * Predicate, chosen by variant, that tests whether an emitted state is ready; a state of the wrong
 * type for its variant throws ClassCastException.
 */
package app.ui.actions

import androidx.compose.runtime.Recomposer
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData

class StateCheckLambda(private val variant: Int) {
    fun invoke(state: Any?): Boolean = when (variant) {
        1, 2, 3, 4, 5 -> {
            state.let { it as TaskMetaData }.initFinished
        }
        0, 7, 8 -> {
            state.let { it as SessionData }.isInitialized
        }
        6 -> {
            val session = state.let { it as SessionData }
            // An initialized session with stid 0 still fails this check.
            session.isInitialized && session.stid > 0
        }
        else -> {
            (state as Recomposer.State) == Recomposer.State.ShutDown
        }
    }
}
