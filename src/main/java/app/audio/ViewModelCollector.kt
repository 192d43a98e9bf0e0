/*
 * Passes values from flows into view-model state, with kind choosing the target type and what each
 * value does. Kind 1 handles session data for navigation, and 3 puts a book list into the book
 * selection state. Kinds 5 and 6 turn a success or failure result into error or processing state.
 * Every other kind refreshes history on success. emit casts both value and target by kind, so a
 * mismatched pair throws ClassCastException.
 */
package app.audio

import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.login.NewUserViewModel
import com.example.qiantu.profile.RefreshTaskViewModel
import com.example.qiantu.query.HistoryViewModel
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.audio2.DoneSignal as OperationSuccess
import app.audio2.ErrorState as OperationFailure
import app.audio2.ResultEvent as OperationResult

class ViewModelCollector(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> onSessionChanged(value as SessionData)
            3 -> {
                val vm = target as SelectBookViewModel
                val list = value as List<*>
                vm._uiState.update { current -> current.copy(books = list) }
            }
            5 -> {
                val w = value as OperationResult
                // Kind 5 ignores successes; a null exception message becomes the text "null".
                if (w is OperationFailure) (target as NewUserViewModel)._errorMessage.value = w.exception.message.toString()
            }
            6 -> {
                val w = value as OperationResult
                val e = target as RefreshTaskViewModel
                when (w) {
                    is OperationSuccess -> {
                        e._screenState.update { current -> current.copy(isProcessing = false, errorMessage = "") }
                    }
                    is OperationFailure -> {
                        val a = w.exception
                        android.util.Log.e("RefrashTaskViewModel", "Error refreshing task: ${a.message}")
                        // Success clears the message to an empty string, while a failure with no
                        // message gets a fixed text instead.
                        e._screenState.update { current -> current.copy(isProcessing = false, errorMessage = a.message ?: "刷新任务失败") }
                    }
                }
            }
            else -> {
                // Every kind other than 1, 3, 5 and 6 lands here.
                val w = value as OperationResult
                val e = target as HistoryViewModel
                if (w is OperationSuccess) {
                    e.updateStatistics()
                    e.loadMonthDataForCurrentMonth()
                } else if (w is OperationFailure) {
                    e._errorMessage.value = w.exception.message.toString()
                }
            }
        }
    }

    /**
     * Loads task data only when stid changes. Uninitialised sessions and a repeated stid are
     * ignored, a positive stid loads data, and zero or a negative stid resets the repository.
     */
    suspend fun onSessionChanged(data: SessionData) {
        val vm = target as AppNavigationViewModel
        if (!data.isInitialized) return
        val stid = data.stid
        if (stid == vm.lastProcessedStid) return
        val previousStid = vm.lastProcessedStid
        // The new id is recorded before loading and is rolled back below if loading fails.
        vm.lastProcessedStid = stid

        if (stid > 0) {
            vm._isTaskLoading.value = true
            vm._isUserSwitched.value = true
            try {
                vm.taskRepository.loadTaskData()
                android.util.Log.i("AppNavigationVM", "用户 $stid 的任务数据加载完成")
            } catch (e: Exception) {
                // The rollback lets a failed id load again on its next emit; for example, moving
                // from 0 to 5 and failing leaves 0 stored, so a later 5 is tried again.
                vm.lastProcessedStid = previousStid
                // Cancellation is rethrown after the rollback so the coroutine still ends, while
                // other errors are only logged.
                if (e is CancellationException) throw e
                android.util.Log.e("AppNavigationVM", "加载任务数据失败: ${e.message}", e)
            } finally {
                // The loading flag is cleared on every path, cancellation included.
                vm._isTaskLoading.value = false
            }
        } else {
            vm.taskRepository.resetState()
        }
    }
}
