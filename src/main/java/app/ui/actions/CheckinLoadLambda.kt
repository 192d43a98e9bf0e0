/*
 * Loads the check-in screen as one suspend sequence. It marks the screen as processing, waits up
 * to 20 seconds for session data and loads the tips, syncing once if the list is empty. It reads
 * the show-tips flag for the terminal, flags the 0–4 o'clock window and writes all of this into
 * _screenState. It then waits for task metadata, clears task data dated before today and uploads
 * crash logs. A timeout or exception ends the run with a toast on _eventFlow, and finally always
 * resets isProcessing.
 */
package app.ui.actions

import com.example.qiantu.checkin.CheckinViewModel
import kotlinx.coroutines.flow.update

suspend fun checkinLoad(
    model: CheckinViewModel
) {
    try {
        // 步骤1: UI 进入加载态
        model._screenState.update { it.copy(isProcessing = true) }

        // 步骤2: 等待 SessionRepository 加载完成
        val session = kotlinx.coroutines.withTimeoutOrNull(20_000) {
            // Collector index 0 yields the session; a result of another type throws
            // ClassCastException, which the generic catch handles.
            CheckinCollectLambda(model, 0).collect() as com.example.qiantu.dataRepository.SessionData
        } ?: run {
            android.util.Log.e("CheckinViewModel", "")
            model._eventFlow.emit(ShowToast(""))
            return
        }

        // 加载打卡 Tips 列表
        val tips = model.sessionRepository.loadWordList("TIPS_CHECKIN")
            .ifEmpty {
                // 如果 Tips 为空，先触发一次同步，再重新获取
                model.sessionRepository.startSyncTask()
                // This is the second read after the sync; if it is still empty, tips stays an
                // empty list.
                model.sessionRepository.loadWordList("TIPS_CHECKIN")
            }
        
        // 处理 Tips 显示逻辑
        val key = "SHOW_TIPS_WIN_CHECKIN"
        val terminalId = session.stid
        // 读取是否显示 Tips 窗口的标记，默认为 true
        val showTips = model.dataStoreManager.getValue<Boolean>(key, terminalId, true)

        // 步骤3: 判断当前是否处于 0-4 点的深夜时段
        val currentHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        // Hours 0 through 4 are inclusive, so 04:59 counts and 05:00 does not.
        val isLateNightSession = currentHour in 0..4

        // 步骤4: 更新 UI 状态（基于当前的状态值）
        model._screenState.update {
            model._screenState.value.copy(
                stid = terminalId,
                dailyWords = model.dailyWords,
                showTipsDialog = showTips,
                tips = tips,
                isMaintenanceTime = isLateNightSession
            )
        }

        // 步骤5: 等待 TaskRepository 加载完成
        val requirements = kotlinx.coroutines.withTimeoutOrNull(20_000) {
             CheckinCollectLambda(model, 1).collect() as com.example.qiantu.dataRepository.TaskMetaData
        }
        
        if (requirements == null) {
            android.util.Log.e("CheckinViewModel", "步骤8: TaskRepository 初始化超时")
            model._eventFlow.emit(
                ShowToast("任务加载超时，请检查网络后重试")
            )
            // The early return still runs the finally block, so isProcessing is cleared.
            return
        } else {
            val serverDate = requirements.taskDate
            val localDate = app.audio2.StorageUtils.todayDate()
            // 若任务日期早于当前日期，清除任务数据
            if (serverDate.isNotBlank() && serverDate < localDate) {
                model.taskRepo.clearData()
            }
        }

        // 步骤6: 检查并上传崩溃日志
        model.checkAndUploadCrashLogs()
        // This throws NullPointerException when sessionState holds null, which the catch below
        // turns into a toast.
        model.sessionRepository.sessionState.value!!

    } catch (e: kotlinx.coroutines.CancellationException) {
        // Rethrown so cancellation propagates instead of being reported as a load failure.
        throw e
    } catch (e: Exception) {
        android.util.Log.e("CheckinViewModel", "" + (e.message), e)
        model._eventFlow.emit(ShowToast(""))
    } finally {
        model._screenState.update { it.copy(isProcessing = false) }
    }
}
