/*
 * Calls one PxViewModel method chosen by kind. Kind 0 and any unlisted value call
 * onReviewFinished, and kind 4 reports a failed spell test.
 */
package app.ui.actions

import com.example.qiantu.checkin.PxViewModel

class PxViewModelAction(
    val vm: PxViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> vm.onReviewFinished()
            1 -> vm.onInstructionComplete()
            2 -> vm.onNewWordsShown()
            3 -> vm.onBackspace()
            4 -> vm.onSpellTestResult(false)
            else -> vm.onReviewFinished()
        }
    }
}
