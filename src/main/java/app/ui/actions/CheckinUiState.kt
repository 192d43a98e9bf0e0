/*
 * Holds the immutable state of the check-in screen: daily words, video and tip data, stars, task
 * progress, dialog flags and loading status.
 */
package app.ui.actions

import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.TaskType

data class CheckinUiState(
    val stid: Int = 0,
    val dailyWords: List<List<String>> = emptyList(),
    val videoUrl: String = "",
    val tipWords: List<String> = emptyList(),
    val wordsLenNew: Int = 0,
    val wordsLenOld: Int = 0,
    val pxLenNew: Int = 0,
    val pxLenOld: Int = 0,
    val isProcessing: Boolean = false,
    val totalStars: Int = 0,
    val relearnTsp: Long = 0L,
    val allTasks: Map<TaskType, TaskState> = TaskType.entries.associateWith { TaskState() },
    val showTipsDialog: Boolean = false,
    val tips: List<String> = listOf(),
    val showTimeCalibrationDialog: Boolean = false,
    val timeCheckInProgress: Boolean = false,
    val isMaintenanceTime: Boolean = false,
    val contentState: LoadingState = LoadingState("正在加载任务...")
)
