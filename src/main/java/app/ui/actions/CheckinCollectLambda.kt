package app.ui.actions

import com.example.qiantu.checkin.CheckinViewModel
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.flow.first

class CheckinCollectLambda(
    private val model: CheckinViewModel,
    private val variant: Int,
) {
    suspend fun collect(): Any? {
        return when (variant) {
            // first() takes one emission and then stops collecting.
            1 -> MappedTaskFlow(0, model.taskRepo.taskMetaFlow).first()
            // Suspends until a session reports isInitialized.
            0 -> model.sessionRepository.sessionState.first { StateCheckLambda(0).invoke(it) }
            2 -> MappedTaskFlow(1, model.taskRepo.taskMetaFlow).first()
            else -> {
                val state = model.taskRepo.getTaskState(TaskType.Video)
                // copy keeps the other task fields and sets both today flags on the Video task.
                model.taskRepo.updateTaskState(TaskType.Video, state.copy(
                    isLoginTodayFinished = true,
                    isReviewTodayFinished = true,
                )).first()
                Unit
            }
        }
    }
}
