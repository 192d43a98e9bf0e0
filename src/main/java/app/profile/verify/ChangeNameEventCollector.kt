/*
 * Reacts to the outcome of a name-change request by updating the shared state held in
 * ChangeNameCodeViewModel. On DoneSignal it adds the current time to the kept operation timestamps
 * and drops those older than limitDays. It then saves that list as JSON under a key tied to stid,
 * recomputes the remaining quota and the warning text, resets the input and emits a navigate-back
 * event. On ErrorState it emits a toast event, and in both cases isProcessing is cleared at the
 * end.
 */
package app.profile.verify

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.audio2.DoneSignal
import app.audio2.ErrorState
import app.audio2.ResultEvent
import com.example.qiantu.profile.ChangeNameCodeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class ChangeNameEventCollector(
    private val viewModel: ChangeNameCodeViewModel
) : FlowCollector<ResultEvent> {

    override suspend fun emit(event: ResultEvent) {
        when (event) {
            is DoneSignal -> {
                try {
                    // 操作成功，记录本次操作时间戳；
                    val now = System.currentTimeMillis()
                    // For example, limitDays 30 gives a window of 30*24*60*60*1000 = 2,592,000,000
                    // ms, and any older timestamp is dropped before the new one is put first.
                    val newTimestamps = listOf(now) + viewModel.operatorTspList.filter {
                        // 过滤出规定天数内的操作记录；
                        now - it < viewModel.limitDays * 24 * 60 * 60 * 1000L
                    }
                    viewModel.operatorTspList = newTimestamps
                    viewModel.dataStoreManager.setValue(
                        "profile_last_save_name_tsp",
                        viewModel.stid,
                        viewModel.json.encodeToString(ListSerializer(Long.serializer()), viewModel.operatorTspList)
                    )
                    // 刷新 count
                    val count = viewModel.operatorTspList.count {
                        // Because this uses the same now and window as the filter above, the count
                        // equals the list size whenever limitDays is positive.
                        now - it < viewModel.limitDays * 24 * 60 * 60 * 1000L
                    }
                    // Once the quota is used up, the wait time is measured from
                    // the oldest timestamp still inside the window.
                    val friendlyTip = if (count >= viewModel.limitTimes) {
                        "⏳ 近期调整次数过多，请 {red}${viewModel.diffDaysHours(viewModel.operatorTspList.min())}{/red} 后再试。"
                    } else {
                        "🗓️ 近期还有 {blue}${viewModel.limitTimes - count} {/blue}次调整机会"
                    }
                    // With limitTimes 2 and two timestamps in the window, count is 2, so canChange
                    // becomes false and the wait-time tip is shown.
                    viewModel._screenState.update {
                        it.copy(
                            countWarning = friendlyTip,
                            inputName = "",
                            canChange = count < viewModel.limitTimes,
                            valueChanged = false,
                            isProcessing = false
                        )
                    }
                    // Navigation is requested only after the state update, so the screen returns
                    // with a cleared input and a fresh quota text.
                    viewModel._eventFlow.emit(ChangeNameUiEvent.navigateBack)
                } catch (e: Exception) {
                    // Failures from encoding, storage or the state update end up here; a null
                    // message becomes the text "null" in the toast.
                    Log.e("ChangeNameVm", "ERROR: $e")
                    viewModel._eventFlow.emit(ChangeNameUiEvent.ShowToast(e.message.toString()))
                }
            }

            is ErrorState -> viewModel.viewModelScope.launch {
                // The toast is launched in viewModelScope, so emit returns without waiting for the
                // event to be delivered.
                viewModel._eventFlow.emit(ChangeNameUiEvent.ShowToast(event.exception.message.toString()))
            }
        }
        // This runs after either branch, so the processing flag is also cleared after an
        // ErrorState.
        viewModel._screenState.update { it.copy(isProcessing = false) }
    }
}
