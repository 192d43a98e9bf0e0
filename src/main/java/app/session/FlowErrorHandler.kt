package app.session

import app.audio2.ErrorState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow's catch handler (StateTask case 15, kind 3): a failure upstream reaches the collector as
 * ErrorState, so the screen shows it instead of the flow failing.
 */
class FlowErrorHandler(
    private val kind: Int,
    private val extra: Any?,
    private val arity: Int
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        collector.emit(ErrorState(cause))
    }
}
