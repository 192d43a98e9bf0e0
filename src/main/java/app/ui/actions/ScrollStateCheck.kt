/*
 * Wraps a scroll state as a no-argument Boolean function returning scrollState.c(); every branch
 * value, unlisted ones included, makes the same call.
 */
package app.ui.actions

import z.q_2

class ScrollStateCheck(
    val scrollState: q_2,
    val branch: Int,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return when (branch) {
            6 -> scrollState.c()
            5 -> scrollState.c()
            4 -> scrollState.c()
            3 -> scrollState.c()
            2 -> scrollState.c()
            1 -> scrollState.c()
            else -> scrollState.c()
        }
    }
}
