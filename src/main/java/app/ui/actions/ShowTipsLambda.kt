/*
 * Writes one per-student boolean flag through the receiver view model's dataStoreManager when run
 * as a coroutine block. The receiver's runtime type picks both the key and where the stid comes
 * from. Three of the five receiver types read it from the session flow's current value, while the
 * book-select and book-plan models use their own stid fields. invoke never reads extra or kind.
 */
package app.ui.actions

import com.example.qiantu.checkin.CheckinViewModel
import kotlinx.coroutines.CoroutineScope
import com.example.qiantu.list.BookPlanViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.KeyName
import com.example.qiantu.query.DatesQueryViewModel
import com.example.qiantu.query.HistoryViewModel

/**
 * Stores whether a screen's tips window shows next time (its SHOW_TIPS_WIN_* key, under the
 * student's stid). The receiver picks the key; kind numbers the receiver for the callers that pass it.
 */
class ShowTipsLambda(
    private val receiver: Any,
    private val show: Boolean,
    private val extra: Any? = null,
    private val kind: Int = 0,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The stid is read when the block runs, not when the lambda is built, so the flag goes to
     * whichever student is current at that moment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The type checks are tried in order. A receiver that matches none of them throws
        // IllegalStateException, and nothing is written.
        when (receiver) {
            is CheckinViewModel -> receiver.dataStoreManager.setValue(
                "SHOW_TIPS_WIN_CHECKIN", receiver.sessionRepository.sessionFlow.value.stid, show
            )
            is KbSelectViewModel -> receiver.dataStoreManager.setValue(
                KeyName.SHOW_TIPS_WIN_SELECT_FIRST_UNIT, receiver._stid, show
            )
            is BookPlanViewModel -> receiver.dataStoreManager.setValue(KeyName.NEXT_SHOW_BOOKPLAN_TIPS, receiver.stid, show)
            is DatesQueryViewModel -> receiver.dataStoreManager.setValue(
                KeyName.SHOW_TIPS_WIN_DATES_QUERY, receiver.sessionRepository.sessionFlow.value.stid, show
            )
            is HistoryViewModel -> receiver.dataStoreManager.setValue(
                KeyName.SHOW_TIPS_WIN_HISTORY, receiver.sessionRepository.sessionFlow.value.stid, show
            )
            else -> error("ShowTipsLambda: no tips key for ${receiver::class.simpleName}")
        }
    }
}
