package app.coroutines

import app.ui.actions.UserEvent
import com.example.qiantu.checkin.CheckinViewModel
import kotlinx.coroutines.CoroutineScope
import app.coroutines2.loadKbSelectInit
import app.wordbook.ui.loadBookPlan
import com.example.qiantu.list.BookPlanViewModel
import com.example.qiantu.list.KbSelectViewModel

/**
 * The launch blocks that view models start as TaskCoroutine(vm[, arg]): the receiver's type picks
 * the work.
 */
class TaskCoroutine(
    private val receiver: Any?,
    private val arg: Any? = null,
    private val extra: Any? = null,
    private val kind: Int = 0,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (receiver) {
            // No check-in user event is defined yet, so there is nothing to run for one.
            is CheckinViewModel -> arg as UserEvent
            is KbSelectViewModel -> receiver.loadKbSelectInit()
            is BookPlanViewModel -> receiver.loadBookPlan()
            else -> error("TaskCoroutine: nothing to run for ${receiver?.let { it::class.simpleName }}")
        }
    }
}
