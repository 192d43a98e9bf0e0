/*
 * Callback that writes targetValue into stateHolder through updateValue when invoked; targetIndex
 * picks a branch, but every branch performs the same write.
 */
package app.ui.actions

import Q.updateValue
import app.compose.IntStateHolder

class IntDelegateSetter(
    val targetValue: Int,
    val stateHolder: IntStateHolder,
    val targetIndex: Int
) : () -> Unit {
    override operator fun invoke() {
        // 各分支均将 targetValue 写入 stateHolder
        when (targetIndex) {
            0 -> stateHolder.updateValue(targetValue)
            1 -> stateHolder.updateValue(targetValue)
            else -> stateHolder.updateValue(targetValue)
        }
    }
}
