/*
 * Suspends until a repository state is ready or, for any other variant, marks the Video task done.
 * Variants 1 and 2 wait for task metadata whose initFinished is true, and variant 0 waits for an
 * initialized session; each returns the first matching value.
 */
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
            1 -> model.taskRepo.taskMetaFlow.first { StateCheckLambda(1).invoke(it) }
            0 -> model.sessionRepository.sessionState.first { StateCheckLambda(0).invoke(it) }
            2 -> model.taskRepo.taskMetaFlow.first { StateCheckLambda(2).invoke(it) }
            else -> {
                val state = model.taskRepo.getTaskState(TaskType.Video)
                // copy keeps the other task fields and marks the Video task finished and committed (it is never uploaded).
                model.taskRepo.updateTaskState(TaskType.Video, state.copy(
                    finished = true,
                    commited = true,
                )).first()
                // Reached only after first() has received the update flow's first emission.
                Unit
            }
        }
    }
}
