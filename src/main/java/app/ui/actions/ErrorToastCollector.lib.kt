package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.navigation.l_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import navhost.DialogPageNavigator
import overlay.OverlayState
import overlay.OverlaySyncBlock
import session.InputSession
import tracking.TrackedEntries

/** ErrorToastCollector's library cases (8 text-input overlay sync jobs, 13 DialogNavigator transitions), split from its app cases. */
class ErrorToastCollectorLib private constructor(
    val caseIndex: Int,
    val owner: Any?,
    val target: Any?,
    var source: Any?,
) : suspend (CoroutineScope) -> Any {

    /**
     * Only case 8 uses this, and source stays null because that case reads only owner and target.
     */
    constructor(session: InputSession, overlayState: OverlayState) :
        this(8, session, overlayState, null)

    override suspend fun invoke(scope: CoroutineScope): Any {
        when (caseIndex) {
            8 -> {
                // Two undispatched jobs in the effect's scope; the second job is the result
                val start = CoroutineStart.UNDISPATCHED
                val session = owner as InputSession
                val overlayState = target as OverlayState
                scope.launch(start = start, block = OverlaySyncBlock(session, overlayState, null, 1))
                // This returns the Job of the second launch instead of Unit; the first job is not
                // returned but still runs in the same scope.
                return scope.launch(start = start, block = OverlaySyncBlock(session, overlayState, null, 2))
            }
            13 -> {
                // Marks finished transitions complete for entries that are neither on the back stack nor being disposed
                val entries = (source as MutableState<*>).value as Set<*>
                val navigator = owner as DialogPageNavigator
                val disposing = target as TrackedEntries
                @Suppress("UNCHECKED_CAST")
                for (entry in entries as Iterable<l_2>) {
                    // An entry is skipped while it is in the current back stack list or in the
                    // disposing set.
                    if (!(navigator.b().e.value as List<*>).contains(entry) && !disposing.contains(entry)) {
                        navigator.b().b(entry)
                    }
                }
            }
        }
        return Unit
    }
}
