package app.ui.actions

import app.checkin.CheckInSession
import app.jobs.CheckinActionsJob
import app.session.SessionState
import app.session.SessionStateJob
import app.sync.CheckinActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// SpotCheckSideEffect's uncalled kind 2 (with its constructor), split verbatim from SpotCheckSideEffect.kt (left out of
// the build): it names types that stand nowhere (app.checkin.CheckInSession, app.jobs.CheckinActionsJob,
// app.session.SessionState/SessionStateJob, app.sync.CheckinActions) and nothing builds SpotCheckSideEffect with it.
class SpotCheckSideEffect(var target: Any?, val value: Any?, val stateFlow: Any?, val dataFlow: Any?, val id: Int) {
    /**
     * For id 2, value is the session, stateFlow the actions and dataFlow the session state, while
     * target stays null.
     */
    constructor(session: CheckInSession, sessionState: SessionState, actions: CheckinActions) :
        this(null, session, actions, sessionState, 2)

    suspend fun invoke(scope: CoroutineScope) {
        when (id) {
            2 -> {
                val session = value as CheckInSession
                // UNDISPATCHED runs each job on the caller's thread until its first suspension, so
                // both have started before invoke returns.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SessionStateJob(session, dataFlow as SessionState, null, 0) as suspend CoroutineScope.() -> Unit
                )
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CheckinActionsJob(session, stateFlow as CheckinActions, null, 12) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
