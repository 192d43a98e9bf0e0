package app.session

import app.ui.actions.SwitchingFlowCollector

/**
 * Stores the resumed result and the state before calling owner.emit again.
 */
internal class FlowEmitContinuation(
    private val owner: SwitchingFlowCollector,
) {
    var result: Any? = null
    var state: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of the state before re-entering emit.
        this.state = this.state or Int.MIN_VALUE
        return owner.emit(null)
    }
}
