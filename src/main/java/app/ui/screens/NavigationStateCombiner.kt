/*
 * Turns one combined snapshot of four values into a start route and emits it inside
 * AppNavigationUiState. Consent is checked first, then upgrade, then onboarding steps in a fixed
 * order. One branch consumes the first-after-root flag, and another launches a delayed reset of
 * the user-switched flag.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.dataRepository.SessionData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.text.isBlank

/** CheckinRoute.CHECKIN's route name (the route classes come with the screens). */
private const val CHECKIN_ROUTE = "checkin"

class NavigationStateCombiner(private val viewModel: AppNavigationViewModel) {

    /**
     * pair must hold session data, the records flag, the fifth-unlock flag and consent, in that
     * order. A wrong type throws before anything is emitted.
     */
    suspend fun combine(collector: FlowCollector<AppNavigationUiState>, pair: Array<Any?>) {
        val sessionData = pair[0] as SessionData
        val hasRecords = pair[1] as Boolean
        val fifthUnlocked = pair[2] as Boolean
        val consented = pair[3] as Boolean?
        val startDestination = when (consented) {
            // Null consent gives loading and false gives the privacy page, before any session
            // field is read.
            null -> "loading"
            false -> "privacy_consent"
            // A server minimum above this version opens the forced upgrade page, which has no back.
            true -> if (sessionData.needUpgrade) "upgrade" else {
                // Onboarding routing runs only for an initialized session where the fifth stage is
                // locked or no records exist. Every other case stays on loading.
                if (sessionData.isInitialized && (!fifthUnlocked || !hasRecords)) {
                    // Here fifthUnlocked being true implies hasRecords is false. So a returning
                    // user goes to checkin while the mode-3 task clears the user-switched flag
                    // after 3 seconds.
                    if (fifthUnlocked && !sessionData.isNewUser) {
                        viewModel.viewModelScope.launch {
                            AppNavigationTask(3, viewModel).run()
                        }
                        CHECKIN_ROUTE
                    } else if (!hasRecords) {
                        // The first missing setup step picks the screen, checked in order: student
                        // id, kb, grade, then daily word count.
                        if (sessionData.stid <= 0) {
                            "new_user"
                        } else if (!sessionData.hasSetKb) {
                            "select_kb"
                        } else if (sessionData.gradeName.isBlank()) {
                            "grade_screen"
                        } else if (sessionData.kbWordsPerDay <= 0) {
                            "set_daily_word_count"
                        } else if (sessionData.isNewUser) {
                            CHECKIN_ROUTE
                        } else if (viewModel.getFirstAfterRoot()) {
                            // The flag is cleared before returning, so only one emission gets
                            // checkin this way; later ones fall to the empty route.
                            viewModel.setFirstAfterRoot(false)
                            CHECKIN_ROUTE
                        } else {
                            ""
                        }
                    } else {
                        "loading"
                    }
                } else {
                    "loading"
                }
            }
        }
        // isTaskLoading copies hasRecords directly.
        val naturalState = AppNavigationUiState(
            canUpdate = sessionData.canUpgrade,
            destination = startDestination,
            maxTeacherLevel = sessionData.maxTeacherLevel,
            studyScope = sessionData.studyScope,
            isTaskLoading = hasRecords
        )
        collector.emit(naturalState)
    }

}
