/*
 * Copies an index out of a shared state into an IntStateHolder when run.
 */
package app.profile.verify

import app.query.ui.DatesQueryUiState
import Q.setIntValue
import compose.IntStateHolder
import compose.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * 选定索引更新协程的实现类
 */
class SelectedIndexCoroutine(private val vmUiState: MutableState<Any?>, private val target: IntStateHolder, private val branch: Int) {
    suspend fun run(scope: CoroutineScope) {
        // Branch 0 expects a Number and truncates it with toInt, so 2.7 becomes 2. Other branches
        // expect DatesQueryUiState and take lastTabIndex. A different type throws
        // ClassCastException.
        if (branch == 0) target.setIntValue(
            (vmUiState.value as Number).toInt()
        ) else target.setIntValue(
            (vmUiState.value as DatesQueryUiState).lastTabIndex
        )
    }
}
