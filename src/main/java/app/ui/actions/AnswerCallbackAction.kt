/*
 * Turns an integer answer into a boolean for the handler: 0 gives false, any other value gives
 * true.
 */
package app.ui.actions

import app.ui.screens.ViewModelActionHandler

class AnswerCallbackAction(
    private val answerValue: Int,
    private val onAnswer: ViewModelActionHandler
) : () -> Unit {
    override fun invoke() {
        when (answerValue) {
            0 -> onAnswer(false)
            else -> onAnswer(true)
        }
    }
}
