/*
 * Runs the book-plan view model's coroutine work, either by rerunning initialisation or by taking
 * the current list as the new baseline, and loadBookPlan fetches the plan and resets that
 * baseline. Both paths raise _isLoading first and lower it in finally, so the flag drops whether
 * they succeed or throw. In the load, stid and token must be read from the session first, because
 * both the tips lookup and the plan fetch use them.
 */
package app.wordbook.ui

import android.util.Log
import com.example.qiantu.list.BookPlanViewModel
import kotlinx.coroutines.CoroutineScope
import com.example.qiantu.models.KeyName

class BookPlanSaveLambda(
    private val viewModel: BookPlanViewModel,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Kind 0 reruns vmInit; any other kind takes the save path, which here makes no server call
     * and only changes view-model state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.vmInit()
            else -> {
                try {
                    viewModel._isLoading.value = true
                    viewModel._errorMessage.value = "保存成功（功能待实现）"
                    // Copying the current list into originalBookPlanList and clearing
                    // _canCommitChange makes the present edits the new baseline.
                    viewModel.originalBookPlanList = viewModel._bookPlanList.value
                    viewModel._canCommitChange.value = false
                } catch (e: Exception) {
                    Log.e("BookPlanViewModel", "保存失败: " + e.message)
                    viewModel._errorMessage.value = "保存失败: " + e.message
                } finally {
                    viewModel._isLoading.value = false
                }
            }
        }
    }
}

/**
 * vmInit's body (TaskCoroutine): the session's student, the next 30 books from the server (the
 * baseline for canCommitChange), and whether the tips show.
 */
internal suspend fun BookPlanViewModel.loadBookPlan() {
    try {
        _isLoading.value = true
        // Cleared at the start so that a retry after a failed load drops the earlier failure flag.
        _initFailed.value = false
        val session = sessionRepository.sessionFlow.value
        stid = session.stid
        token = session.token
        _showTipsDialog.value = dataStoreManager.getValue(KeyName.NEXT_SHOW_BOOKPLAN_TIPS, stid, true)
        val plan = authRepository.getBookPlan(token)
        // The baseline and the shown list get the same fetched plan, so nothing counts as changed
        // until the user edits.
        originalBookPlanList = plan
        _bookPlanList.value = plan
        _canCommitChange.value = false
    } catch (e: Exception) {
        Log.e("BookPlanViewModel", "加载失败: " + e.message)
        // Falls back to a fixed message when the exception carries none.
        _errorMessage.value = e.message ?: "加载失败"
        _initFailed.value = true
    } finally {
        _isLoading.value = false
    }
}
