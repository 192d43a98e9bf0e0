/*
 * Runs one of two periodic checks that update a check-in view model's screen state until the
 * calling coroutine is cancelled. The maintenance loop refreshes the maintenance-hours flag every
 * minute and clears stored task data once its date is before today. The time loop polls clock skew
 * every five minutes to show or hide the calibration dialog. Both rethrow cancellation and wait a
 * full interval after any other error.
 */
package app.ui.actions

import android.util.Log
import app.audio2.StorageUtils
import app.audio2.TimeSync
import com.example.qiantu.checkin.CheckinViewModel
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun maintenanceCheckLoop(viewModel: CheckinViewModel, scope: CoroutineScope) {
    while (scope.isActive) {
        try {
            // 检查当前是否为维护时间（0-4点）
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // The range is inclusive, so 04:59 still counts as maintenance time and 05:00 does
            // not.
            val isMaintenanceTime = currentHour in 0..4

            // 更新维护状态
            viewModel._screenState.update {
                it.copy(isMaintenanceTime = isMaintenanceTime)
            }

            // A lookup slower than 10 seconds yields null and skips only the date check for this
            // round.
            val metaData = withTimeoutOrNull(10000L) {
                viewModel.TaskMetaLookup()
            }
            if (metaData != null) {
                // 检查日期更新
                val taskDate = metaData.taskDate
                val today = StorageUtils.todayDate()
                // Dates compare as strings, so a blank task date never clears data, and the
                // ordering holds only when both dates share one fixed-width layout.
                val needsUpdate = (taskDate.isNotBlank() && taskDate < today)
                if (needsUpdate) {
                    viewModel.taskRepo.clearData()
                }
            } else {
                Log.w("CheckinViewModel", "维护检查：任务元数据获取超时，跳过日期检查")
            }

            // 每60秒检查一次维护状态和日期更新
            delay(60000L)
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the loop instead of being logged and retried.
            throw e
        } catch (e: Exception) {
            Log.e("CheckinViewModel", "维护时间检查异常: ${e.message}", e)
            delay(60000L)
        }
    }
}

private suspend fun backgroundTimeCheckLoop(viewModel: CheckinViewModel, scope: CoroutineScope) {
    while (scope.isActive) {
        try {
            // A null result only logs and leaves the dialog flag as it was.
            when (TimeSync.isClockSkewed()) {
                true ->
                    viewModel._screenState.update {
                        it.copy(showTimeCalibrationDialog = true)
                    }
                false ->
                    viewModel._screenState.update {
                        it.copy(showTimeCalibrationDialog = false)
                    }
                null ->
                    Log.w("CheckinViewModel", "时间检查失败")
            }
            // 每5分钟检查一次
            delay(300000L)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("CheckinViewModel", "后台时间检查异常: ${e.message}", e)
            delay(300000L)
        }
    }
}

/** The task metadata once loaded (CheckinCollectLambda variant 1). */
private suspend fun CheckinViewModel.TaskMetaLookup() =
    CheckinCollectLambda(this, 1).collect() as com.example.qiantu.dataRepository.TaskMetaData

/** Runs one of the two loops while the caller's scope is active: the maintenance loop first, else the time check. */
suspend fun CheckinTimeCheckLoop(viewModel: CheckinViewModel, loopFirst: Boolean) = coroutineScope {
    // Passing the coroutineScope's own scope ties each loop's isActive check to the caller's
    // cancellation, so the call does not return normally.
    if (loopFirst) maintenanceCheckLoop(viewModel, this) else backgroundTimeCheckLoop(viewModel, this)
}
